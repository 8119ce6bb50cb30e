/*
 * Passes each message's obj, cast to SegmentList, to the view's showSegments; an obj of any other
 * type throws ClassCastException.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.debug.P2PDownloadView;

public final class ViewUpdateHandler extends MessageHandler {
    final P2PDownloadView view;

    public ViewUpdateHandler(P2PDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onMessage(Message msg) {
        P2PDownloadView.showSegments(view, (SegmentList) msg.obj);
    }
}
