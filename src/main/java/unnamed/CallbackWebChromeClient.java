/*
 * Handles the browser-side events of one WebView page. Icon and title events go to a PageCallback,
 * with icon events tagged by the url fixed at construction. Requests for new windows, geolocation
 * and JavaScript dialogs are answered here, so none of them reaches the user.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards icon and title events of a page to its {@link PageCallback} and
 * suppresses new windows, geolocation prompts and JavaScript dialogs.
 */
public final class CallbackWebChromeClient extends WebChromeClient {
	final PageHost host;
	final PageCallback callback;
	final String url;
	
	
	public CallbackWebChromeClient(PageHost host, PageCallback callb, String url) {
		this.host = host;
		this.callback = callb;
		this.url = url;
	}
	
	@Override
	public final void onReceivedIcon(WebView view, Bitmap icon) {
		// A received icon is reported as a page start for the stored url, not for the url the view
		// currently shows.
		callback.onPageStart(this.url);
		super.onReceivedIcon(view, icon);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// Pass the received page title to the callback
		callback.onTitleChanged(title);
		super.onReceivedTitle(view, title);
	}
	
	@Override
	public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return true;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback permissionCallback) {
	}
	
	@Override
	public final boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return true;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Cancelling dismisses the alert without showing it, and returning true keeps the WebView
		// from showing its own dialog.
		result.cancel();
		return true;
	}
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// Cancelling makes the script's confirm() call return false, so pages always take the
		// declined branch.
		result.cancel();
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		return true;
	}
}
