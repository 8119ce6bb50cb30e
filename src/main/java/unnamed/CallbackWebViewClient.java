package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards page start and load error events of a page to its {@link PageCallback}.
 */
public final class CallbackWebViewClient extends WebViewClient {
	final PageHost host;
	final PageCallback callback;
	final String url;
	

	public CallbackWebViewClient(PageHost host, PageCallback callb, String url) {
		this.host = host;
		this.callback = callb;
		this.url = url;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		callback.onPageStart(this.url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Report the load error for this page
		callback.onLoadError(this.url);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
