/*
 * Handles taps on a task row's control area, stopping a running download or starting a stopped
 * one. The tapped view's tag holds its view id, and only task_ctrl_area is acted on.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;

final class TaskControlClickListener implements ItemClickListener {
    final DownloadingFragment fragment;

    TaskControlClickListener(DownloadingFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(View view, int position) {
        int id = (Integer) view.getTag();
        switch (id) {
            case R.id.task_ctrl_area:
                // Positions outside the adapter's items are ignored.
                if (position < 0 || position >= fragment.taskListAdapter.getItems().size()) {
                    break;
                }
                VideoTask t = ((DownloadTaskWrapper) fragment.taskListAdapter.getItems().get(position)).task;
                // Looks the task up again by key so its state is the download manager's current
                // one.
                t = fragment.downloadManager.find(t.getKey());
                // task state codes: 1 and 5 are running, 2 and 4 can be started
                switch (t.getState()) {
                    case 1:
                    case 5:
                        fragment.downloadManager.stop(t);
                        break;
                    case 2:
                        // Starting goes through startDownload so the storage and network checks
                        // apply.
                        fragment.startDownload(t);
                        break;
                    case 4:
                        fragment.startDownload(t);
                        break;
                }
        }        
    }
}
