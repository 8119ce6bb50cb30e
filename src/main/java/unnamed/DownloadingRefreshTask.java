/*
 * Rebuilds the downloading loader's shared list from the manager's visible tasks whose state is
 * not 3. It copies each task's selection flag from the old wrapper with the same key, then posts
 * message 0 on the loader's handler.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class DownloadingRefreshTask extends BackgroundTask {

    @Override
    public final void doWork() {
        // Holding the list's lock through the rebuild and refill keeps other code that locks the
        // same list from reading it half replaced.
        synchronized (((DownloadingDataLoader) owner).mTasks) {
            List tasks = ((DownloadingDataLoader) owner).downloadManager.getAllVisible();
            LinkedList items = new LinkedList();
            if (tasks != null) {
                Iterator task = tasks.iterator();
                while (task.hasNext()) {
                    VideoTask tmpTask = (VideoTask) task.next();
                    if (tmpTask.getState() != 3) {
                        DownloadTaskWrapper selectTask = new DownloadTaskWrapper();
                        selectTask.task = tmpTask;
                        // Example: old wrappers A (selected) and C, manager returns A and B; the
                        // new list is A selected, then B unselected, and C is gone.
                        for (Iterator selectedTask = ((DownloadingDataLoader) owner).mTasks.iterator(); selectedTask.hasNext();) {
                            DownloadTaskWrapper curTask = (DownloadTaskWrapper) selectedTask.next();
                            if (curTask.task.getKey().equals(tmpTask.getKey())) {
                                selectTask.setSelected(curTask.isSelected());
                                break;
                            }
                        }

                        items.add(selectTask);
                    }
                }
            }
            ((DownloadingDataLoader) (owner)).mTasks.clear();
            ((DownloadingDataLoader) (owner)).mTasks.addAll(items);
            ((DownloadingDataLoader) owner).handler.sendMessage(Message.obtain(((DownloadingDataLoader) owner).handler, 0));
        }
    }

    final DownloadingDataLoader owner;

    DownloadingRefreshTask(DownloadingDataLoader loader) {
        super();
        owner = loader;
    }
}
