/*
 * Scans the directories the MediaStore and the saved list already name: LocalScanThread gathers
 * them and four LocalScanWorker threads list each one without descending into subdirectories.
 */
package unnamed;

import android.content.Context;

public class LocalVideoScanner extends BaseVideoScanner {
    private static final String TAG = "LocalVideo" + LocalVideoScanner.class.getSimpleName();

    LocalVideoScanner(Context context) {
        super(context);
        this.scanThread = new LocalScanThread(this);
        for (int i = 0; i < 4; i++) {
            this.workers.add(new LocalScanWorker(this));
        }
    }

    /**
     * Acts only when isBusy reports nothing active: then it marks scanning, announces event 0 and
     * replaces the previous scan thread.
     */
    public final boolean startScan() {
        if (!isBusy()) {
            this.scanning = true;
            notifyListeners(0, null);
            if (this.scanThread != null) {
                this.scanThread.cancel();
                this.scanThread = null;
            }
            this.scanThread = new LocalScanThread(this);
            this.scanThread.start();
        }
        return false;
    }

    public final boolean stopScan() {
        // Cleared before the cancel so listVideos results still in flight are no longer reported.
        this.scanning = false;
        synchronized (this.scanDirs) {
            this.scanDirs.clear();
        }
        this.scanThread.cancel();
        synchronized (this.workers) {
            for (int i = 0; i < this.workers.size(); i++) {
                ((QueueWorkerThread) this.workers.get(i)).requestStop();
                this.workers.set(i, new LocalScanWorker(this));
            }
        }

        notifyListeners(2, null);
        return true;
    }
}
