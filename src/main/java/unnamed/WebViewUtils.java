/*
 * Pauses and resumes a WebView through reflection, so a missing onPause or onResume method only
 * logs an error when the invoker is built instead of failing. It also detaches a WebView from its
 * parent.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {

	private static final Class WEB_VIEW_CLASS = WebView.class;
	private static final ReflectiveMethodInvoker onPauseMethod = new ReflectiveMethodInvoker(
			WEB_VIEW_CLASS, "onPause");
	private static final ReflectiveMethodInvoker onResumeMethod = new ReflectiveMethodInvoker(
			WEB_VIEW_CLASS, "onResume");

	public static final void pause(WebView webView) {
		onPauseMethod.invoke(webView);
	}

	public static final void resume(WebView webView) {
		onResumeMethod.invoke(webView);
	}

	/**
	 * Takes the web view out of its parent before it is destroyed.
	 */
	public static final void release(WebView webView) {
		// A view with no parent is left as it is.
		if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
	}

}
