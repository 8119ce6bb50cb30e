/*
 * Click listener that forwards any click to the static P2PDownloadView.stopDownload for the view
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.baidu.video.debug.P2PDownloadView;

public final class StopClickListener implements View.OnClickListener {
    final P2PDownloadView view;

    public StopClickListener(P2PDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        P2PDownloadView.stopDownload(view);
    }
}
