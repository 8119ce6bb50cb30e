/*
 * Methods exposed to page JavaScript through @JavascriptInterface. setRunning writes the
 * activity's mBJsRunning flag, which SnifferMessageHandler reads to decide whether to inject its
 * script again, and callback forwards a URL and result to the activity's mCallback when one is
 * set. debug and error ignore their messages.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class JsBridge {

    final LocalSnifferActivity activity;

    public JsBridge(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void setRunning(boolean id) {
        this.activity.mBJsRunning = id;
    }

    @JavascriptInterface
    public final void callback(String url, String ret) {
        if(this.activity.mCallback != null) {
            this.activity.mCallback.onComplete(url, ret);
        }
    }

    @JavascriptInterface
    public final void debug(String msg) {
    }

    @JavascriptInterface
    public final void error(String msg) {
    }
}
