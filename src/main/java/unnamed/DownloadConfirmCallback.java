/*
 * Result handler for the off-wifi download confirmation dialog. Only an OK result acts: it posts a
 * DownloadTipRunnable2 to the UI thread, which downloads the item stored here. A cancel or any
 * other result leaves the item untouched.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class DownloadConfirmCallback implements PopupResultListener {
    final NearbyWholeCityFragment fragment;
    final VideoItem downloadItem;
    
    DownloadConfirmCallback(NearbyWholeCityFragment fragment, VideoItem item) {
        super();
        this.fragment = fragment;
        this.downloadItem = item;
    }

    @Override
    public void onResult(PopupDialog.ReturnType returnType, boolean isChecked) {
        if (returnType == PopupDialog.ReturnType.OK) {
            fragment.getActivity().runOnUiThread(new DownloadTipRunnable2(this));
        }
    }
}
