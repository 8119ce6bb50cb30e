/*
 * Runs on the UI thread once an off-wifi download is confirmed. It starts the stored item's
 * download through the fragment's loader, then shows a short tip toast (duration 0).
 */
package unnamed;

import android.widget.Toast;

import com.baidu.tvplay.R;

final class DownloadTipRunnable2 implements Runnable {
    final DownloadConfirmCallback callback;
    
    DownloadTipRunnable2(DownloadConfirmCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.downloadVideo(callback.downloadItem);
        Toast.makeText(callback.fragment.context, R.string.download_tip, 0).show();
    }
}
