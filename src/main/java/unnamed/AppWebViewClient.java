/*
 * Keeps every link the page follows inside MoreAppsFragment's WebView and reports progress back to
 * it. An error shows the network-error view, and a finished page hides the loading view. The
 * loadFailed and loaded flags are set only for the built-in more-apps address.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AppWebViewClient extends WebViewClient {
	final MoreAppsFragment owner;
	AppWebViewClient(MoreAppsFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String s = new StringBuilder().append("shouldOverrideUrlLoading: ").append(url).toString();
		// Loading the URL here and returning true keeps the navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		owner.showNetError();
		if ("http://wap.videoportal.example/static/img/vsapp/nativeappvideoanroid.html".equals(failingUrl)) {
			owner.loadFailed = true;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		String s = new StringBuilder().append("onPageStarted URL: ").append(url).toString();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		String s =  new StringBuilder().append("onPageFinished URL: ").append(url).toString();
		owner.webView.post(new PageFinishedRunnable(this));

		if("http://wap.videoportal.example/static/img/vsapp/nativeappvideoanroid.html".equals(url) && !owner.loadFailed){
			owner.loaded = true;
		}

		super.onPageFinished(view, url);
	}
}
