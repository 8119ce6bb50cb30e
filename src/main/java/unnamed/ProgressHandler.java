/*
 * Polling handler on the given Looper. It refreshes the view's task, sends a SegmentList to the UI
 * handler as message 0, and reschedules itself until the view reports that progress has stopped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.baidu.video.debug.P2PDownloadView;

public final class ProgressHandler extends MessageHandler {
    final P2PDownloadView view;

    public ProgressHandler(P2PDownloadView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void onMessage(Message msg) {
        SegmentList list = new SegmentList();
        P2PDownloadView.getTask(this.view).refresh();
        list.segments.clear();
        P2PDownloadView.getUiHandler(this.view).sendMessage(P2PDownloadView.getUiHandler(this.view).obtainMessage(0, list));
        // Stopping quits the inherited handler's looper, which ends this loop, and then notifies
        // the view.
        if (P2PDownloadView.isProgressStopped(this.view)) {
            handler.getLooper().quit();
            P2PDownloadView.onProgressLoopQuit(this.view);
            return;
        }
        postSelfDelayed(1000);
    }
}
