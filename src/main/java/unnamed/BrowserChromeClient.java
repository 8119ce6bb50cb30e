/*
 * Passes WebView page events back to a BrowserHomeFragment through its static accessors. The
 * received title, or the page URL when the title is empty, goes to BrowserHomeFragment.a, and then
 * g(fragment).setText shows the value from f(fragment). Loading progress goes to
 * h(fragment).setProgress. JavaScript dialogs and custom views call BrowserHomeFragment.E() before
 * WebChromeClient's default handling runs.
 */
package unnamed;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.video.browser.BrowserHomeFragment;

public final class BrowserChromeClient extends WebChromeClient {
	
	final BrowserHomeFragment fragment;
	public BrowserChromeClient(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}
	
	
	public final void onReceivedTitle(WebView webview, String s) {
		super.onReceivedTitle(webview, s);
		// When StringUtils.isEmpty reports the title empty, webview.getUrl() is passed to
		// BrowserHomeFragment.a instead.
		if (StringUtils.isEmpty(s)) {
			BrowserHomeFragment.a(fragment,webview.getUrl());
		} else {
			BrowserHomeFragment.a(fragment,s);
		}
		// f(fragment) is read only after the call to a above.
		BrowserHomeFragment.g(fragment).setText(BrowserHomeFragment.f(fragment));
	}

	public final void onProgressChanged(WebView webview, int i) {
		// WebView reports progress from 0 to 100, and the value is passed on unchanged.
		BrowserHomeFragment.h(fragment).setProgress(i);
		super.onProgressChanged(webview, i);
	}
	
	
	public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback) {
		BrowserHomeFragment.E();
		super.onShowCustomView(view, customviewcallback);
	}
	
	public final boolean onJsPrompt(WebView webview, String s, String s1, String s2,
			JsPromptResult jspromptresult) {
		BrowserHomeFragment.E();
		// Returning super's result keeps WebView's default prompt handling once E() has run.
		return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
	}
	public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
		BrowserHomeFragment.E();
		return super.onJsAlert(webview, s, s1, jsresult);
	}
	public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult) {
		BrowserHomeFragment.E();
		return super.onJsConfirm(webview, s, s1, jsresult);
	}

}
