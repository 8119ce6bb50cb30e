/*
 * Persists DownloadTask2 objects through a new DownloadTaskTable on each call; the monitor
 * serializes calls on one TaskCallback instance.
 */
package unnamed;

import java.util.List;

public final class TaskCallback {
    public TaskCallback() {
    }

    public final synchronized boolean insert(DownloadTask2 dt) {
        // Success means the table's insert did not return -1.
        return new DownloadTaskTable().insert(dt) != -1;
    }

    public final synchronized void update(DownloadTask2 dt) {
        new DownloadTaskTable().update(dt);
    }

    /**
     * Returns true without looking at the outcome of the table delete.
     */
    public final synchronized boolean delete(DownloadTask2 dt) {
        new DownloadTaskTable().delete(dt);
        return true;
    }

    public final synchronized List findAll() {
        return new DownloadTaskTable().findAll();
    }

    public final synchronized boolean insertAll(List list) {
        return new DownloadTaskTable().insertAll(list);
    }
}
