/*
 * WebViewClient that keeps navigation inside the sniffer WebView: it loads each requested URL in
 * the same view and returns true. Page start and finish events go to the activity's mCallback,
 * when set, before the default handling, and errors get only the default handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferWebViewClient extends WebViewClient {

    final LocalSnifferActivity activity;

    public SnifferWebViewClient(LocalSnifferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String logLine = "shouldOverrideUrlLoading@@" + url + "@@" + System.currentTimeMillis();
        // Loading the URL here and returning true tells the WebView the request is handled, so
        // links and redirects stay in this view instead of opening another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String logLine = "onPageFinished@@" + url + "@@" + System.currentTimeMillis();
        if(this.activity.mCallback != null) {
            // The callback runs before the superclass method, so the activity reacts to the
            // finished page first.
            this.activity.mCallback.onPageFinished(url);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        String logLine = "onPageStarted@@" + url + "@@" + System.currentTimeMillis();
        if(this.activity.mCallback != null) {
            this.activity.mCallback.onPageStart(url);
        }

        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
