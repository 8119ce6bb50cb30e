/*
 * Page callback for the sniffer activity. When a page finishes, it cancels pending message 1 and
 * calls execJS with 0. When a result arrives, it cancels pending 1 and 2 and posts message 3
 * carrying the result, so SnifferMessageHandler ends sniffing with that URL.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferWebCallback implements PageCallback2 {

    final LocalSnifferActivity activity;

    public SnifferWebCallback(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStart(String url) {
    }

    @Override
    public final void onPageFinished(String url) {
        if(this.activity.mHandler.hasMessages(1)) {
            this.activity.mHandler.cancelMessages(1);
        }

        this.activity.execJS(url, 0);
    }

    @Override
    public final void onComplete(String url, String whateverURl) {
        if(this.activity.mHandler != null) {
            // Cancelling 2 stops a queued no-result termination from running, and cancelling 1
            // stops a queued script injection.
            this.activity.mHandler.cancelMessages(2);
            this.activity.mHandler.cancelMessages(1);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = whateverURl;
            this.activity.mHandler.sendMessage(msg);
        }
    }
}
