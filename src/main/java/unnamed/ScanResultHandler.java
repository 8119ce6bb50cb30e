/*
 * Handles the scanners' messages: what 1 starts one idle worker, and what 0 hands arg1 and obj,
 * the event type and video list, to each non-null listener.
 */
package unnamed;

import android.os.Message;

import java.util.Iterator;
import java.util.List;

final class ScanResultHandler extends WeakMessenger {
    final BaseVideoScanner outer;

    ScanResultHandler(BaseVideoScanner video) {
        this.outer = video;
    }

    @Override
    public final void onMessage(Message paramMessage) {
        // Other what values are ignored.
        switch (paramMessage.what) {
            case 1: {
                this.outer.runWorkers();
                break;
            }

            case 0: {
                Iterator localIterator = outer.listeners.iterator();
                ScanResultListener localScanResultListener;
                while (localIterator.hasNext()) {
                    localScanResultListener = (ScanResultListener) localIterator.next();
                    // obj is null for start and stop events, so listeners must accept a null list.
                    if (localScanResultListener != null)
                        localScanResultListener.onScanResult(paramMessage.arg1, (List) paramMessage.obj);
                }
                break;
            }
        }
    }
}
