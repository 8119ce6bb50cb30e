/*
 * Shows the view of b(activity) in place of the view of a(activity) and passes the chosen
 * suggestion to showUrl.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHomeActivity;

public final class UrlSubmitListener implements SuggestListener {
	
	final BrowserHomeActivity activity;
	public UrlSubmitListener(BrowserHomeActivity browserHomeActivity) {
		activity=browserHomeActivity;
	}
	@Override
	public void onSuggestSelected(String url) {
		BrowserHomeActivity.a(activity).getView().setVisibility(
				View.GONE);
		BrowserHomeActivity.b(activity).getView().setVisibility(
				View.VISIBLE);
		if (!(url.startsWith("http://")
				|| url.startsWith("https://") ||
				url.startsWith("ftp://"))) {
			url = "http://" + url;
		}
		BrowserHomeActivity.b(activity).showUrl(url);
	}

}
