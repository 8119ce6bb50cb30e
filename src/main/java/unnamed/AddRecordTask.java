/*
 * Background task that, for a given video item, builds a LocationReporter stamped with the current
 * time, adds it to the database's shared workerThreads list and starts a LocationThread for it.
 */
package unnamed;

import android.os.AsyncTask;

final class AddRecordTask extends AsyncTask {
    final VideoItem item;
    final AlbumDatabase manager;

    AddRecordTask(AlbumDatabase manager, VideoItem item) {
        super();
        this.manager = manager;
        this.item = item;
    }

    protected final Object doInBackground(Object... arg) {
        LocationReporter reporter = new LocationReporter(item.current, manager.threadListener, System.currentTimeMillis());
        // Locked because RecordListener.onDuration scans and removes entries from this same list.
        synchronized(manager.workerThreads){
            manager.workerThreads.add(reporter);
        }
        reporter.locationThread = new LocationThread(reporter, "handler");
        reporter.locationThread.start();
        return arg;
    }
}
