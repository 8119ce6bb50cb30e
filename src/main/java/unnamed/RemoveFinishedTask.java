package unnamed;

import java.util.List;

final class RemoveFinishedTask extends BackgroundTask {
    final DownloadingDataLoader loader;

    RemoveFinishedTask(DownloadingDataLoader loader) {
	this.loader = loader;
    }
    
    @Override
    public final void doWork() {
        // Holds the shared task list's lock so the loader cannot change the list while finished
        // tasks are passed to the download manager.
        synchronized (loader.tasks) {
            for (DownloadTaskWrapper task : (List<DownloadTaskWrapper>) loader.tasks) {
                if (task.isFinished()) {
                    loader.downloadManager.remove(task.task);
                }
            }
        }
    }
}
