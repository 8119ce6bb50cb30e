/*
 * Periodically reloads the view's current download task by key from the download manager, and
 * signals the UI handler when a fresh copy arrives.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.VideoApplication;
import com.baidu.video.debug.P2PDownloadView;
import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

public final class TaskRefreshHandler extends WeakMessenger {
    final P2PDownloadView view;

    public TaskRefreshHandler(P2PDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onMessage(Message msg) {
        // Once the view reports refresh stopped, the message is consumed without rescheduling,
        // which ends the polling chain.
        if (!P2PDownloadView.isRefreshStopped(this.view)) {
            if (P2PDownloadView.getTask(this.view) != null) {
                List ids = new ArrayList();
                ids.add(P2PDownloadView.getTask(this.view).getKey());
                List tasks = VideoApplication.getInstance().getDownloadManager().multiQuery(ids);
                // An empty result keeps the old task and sends no UI message, but polling
                // continues.
                if (!tasks.isEmpty()) {
                    P2PDownloadView.setTask(this.view, (VideoTask) tasks.get(0));
                    P2PDownloadView.getUiHandler(this.view).sendEmptyMessage(0);
                }
            }
            postSelfDelayed(1000);
        }
    }
}
