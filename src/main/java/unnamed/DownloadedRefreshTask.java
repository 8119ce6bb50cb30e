/*
 * Rebuilds the shared downloaded list from the manager's visible tasks, keeping state 3 only and
 * carrying each task's old selection flag over by key, then posts message 0 on the loader's
 * handler.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class DownloadedRefreshTask extends BackgroundTask {

    @Override
    public final void doWork() {
        // The lock covers the read, the rebuild and the refill, so DeleteSelectedTask, which locks
        // the same list, cannot scan it while it is half replaced.
        synchronized (((DownloadedDataLoader) owner).mTasks) {
            List tasks = ((DownloadedDataLoader) owner).mDownloadManager.getAllVisible();
            LinkedList items = new LinkedList();
            if (tasks != null) {
                Iterator task = tasks.iterator();
                while (task.hasNext()) {
                    VideoTask tmpTask = (VideoTask) task.next();
                    if (tmpTask.getState() == 3) {
                        DownloadTaskWrapper selectTask = new DownloadTaskWrapper();
                        selectTask.task = tmpTask;
                        // Example: if the old list held A selected and the manager now returns A
                        // and B, the new A wrapper is selected and B starts unselected.
                        for (Iterator selectedTask = ((DownloadedDataLoader) owner).mTasks.iterator(); selectedTask.hasNext();) {
                            DownloadTaskWrapper curTask = (DownloadTaskWrapper) selectedTask.next();
                            if (curTask.task != null && tmpTask != null && curTask.task.getKey().equals(tmpTask.getKey())) {
                                selectTask.setSelected(curTask.isSelected());
                                break;
                            }
                        }

                        items.add(selectTask);
                    }
                }
            }
            ((DownloadedDataLoader) (owner)).mTasks.clear();
            ((DownloadedDataLoader) (owner)).mTasks.addAll(items);
            ((DownloadedDataLoader) owner).handler.sendMessage(Message.obtain(((DownloadedDataLoader) owner).handler, 0));
        }
    }

    final DownloadedDataLoader owner;

    DownloadedRefreshTask(DownloadedDataLoader loader) {
        super();
        owner = loader;
    }
}
