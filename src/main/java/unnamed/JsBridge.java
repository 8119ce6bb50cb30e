package unnamed;

import com.baidu.video.sniffer.LocalSnifferActivity;

/**
 * Methods the page script calls to report running state, the result, and log text.
 */
public final class JsBridge {

    final LocalSnifferActivity activity;

    public JsBridge(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    public final void setRunning(boolean id) {
        String logLine = "Js@@setRunning:" + id;
        this.activity.mBJsRunning = id;
    }

    /**
     * Forwards the script's result as onComplete when a callback is set.
     */
    public final void callback(String url, String ret) {
        if(this.activity.mCallback != null) {
            this.activity.mCallback.onComplete(url, ret);
        }
    }

    public final void debug(String msg) {
        String logLine = "Js@@" + msg;
    }

    public final void error(String msg) {
        String logLine = "Js@@" + msg;
    }
}
