/*
 * Handles the answer to the mobile network confirmation dialog from
 * DownloadingFragment.startDownload; only OK starts any download.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;

final class StartConfirmCallback implements PopupResultListener {
    final DownloadingFragment fragment;
    final VideoTask videoTask;

    StartConfirmCallback(DownloadingFragment fragment, VideoTask videoTask) {
	this.fragment = fragment;
	this.videoTask = videoTask;
    }
    
    @Override
    public final void onResult(PopupDialog.ReturnType result, boolean close) {
        if (PopupDialog.ReturnType.OK == result) {
            // A null task means every visible task starts, the same rule startDownload uses.
            if (videoTask == null) {
                fragment.downloadManager.startAllVisible();
            } else {
                fragment.downloadManager.start(videoTask);
            }
        }
    }
}
