package unnamed;

import java.util.List;

final class RemoveFinishedTask extends BackgroundTask {
    final DownloadingDataLoader loader;

    RemoveFinishedTask(DownloadingDataLoader loader) {
	this.loader = loader;
    }
    
    @Override
    public final void doWork() {
        // Holds the shared task list's lock so the loader cannot change the list while the
        // selected tasks are passed to the download manager for removal.
        synchronized (loader.mTasks) {
            for (DownloadTaskWrapper task : (List<DownloadTaskWrapper>) loader.mTasks) {
                if (task.isSelected()) {
                    loader.downloadManager.remove(task.task);
                }
            }
        }
    }
}
