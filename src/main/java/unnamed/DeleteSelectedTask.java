/*
 * Work started via startTask: it holds the lock on the loader's task list and passes the task of
 * each wrapper still flagged selected to the download manager's remove.
 */
package unnamed;

import java.util.Iterator;

final class DeleteSelectedTask extends BackgroundTask {

    @Override
    public final void doWork() {
        synchronized (((DownloadedDataLoader) owner).mTasks) {
            for (Iterator iterator = ((DownloadedDataLoader) owner).mTasks.iterator(); iterator.hasNext();) {
                DownloadTaskWrapper task = (DownloadTaskWrapper) iterator.next();
                // mTasks itself is not changed here; it is rebuilt on the next load.
                if (task.isSelected()) {
                    ((DownloadedDataLoader) owner).mDownloadManager.remove(task.task);
                }
            }

        }
    }

    final DownloadedDataLoader owner;

    DeleteSelectedTask(DownloadedDataLoader dataloader) {
        super();
        owner = dataloader;
    }
}
