/*
 * Makes the view of a(activity) visible, passes it the URL through setUrl, and hides the view of
 * b(activity). UrlSubmitListener switches the two views the other way.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHomeActivity;

public final class UrlLoadListener implements UrlCallback {
	
	final BrowserHomeActivity activity;
	
	public UrlLoadListener(BrowserHomeActivity browserHomeActivity) {
		activity=browserHomeActivity;
	}
	@Override
	public void onUrlLoad(String url) {
		BrowserHomeActivity.a(activity).getView().setVisibility(
				View.VISIBLE);
		BrowserHomeActivity.a(activity).setUrl(url);
		BrowserHomeActivity.b(activity).getView().setVisibility(
				View.GONE);
	}
}
