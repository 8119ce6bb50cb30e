/*
 * Waits for the user's answer to a download dialog. On OK it posts a DownloadRunnable to the host
 * activity's UI thread, which starts downloading the stored item.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class DownloadConfirmListener implements PopupResultListener {
    final VideoItem task;

    final NearbyVideoFragment fragment;

    DownloadConfirmListener(NearbyVideoFragment fragment, VideoItem videoItem) {
        this.fragment = fragment;
        this.task = videoItem;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType type, boolean checked) {
        if (type == PopupDialog.ReturnType.OK) {
            this.fragment.getHostActivity().runOnUiThread(new DownloadRunnable(this));
        }
    }
}
