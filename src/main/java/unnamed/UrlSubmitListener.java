package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHomeActivity;

public final class UrlSubmitListener implements UrlSubmitCallback {
	
	final BrowserHomeActivity activity;
	public UrlSubmitListener(BrowserHomeActivity browserHomeActivity) {
		activity=browserHomeActivity;
	}
	@Override
	public void onUrlSubmit(String url) {
		// The view from a is hidden before the one from b is shown and given the URL.
		BrowserHomeActivity.a(activity).l().setVisibility(
				View.GONE);
		BrowserHomeActivity.b(activity).l().setVisibility(
				View.VISIBLE);
		if (!(url.startsWith("http://")
				|| url.startsWith("https://") ||
				url.startsWith("ftp://"))) {
			url = "http://" + url;
		}
		BrowserHomeActivity.b(activity).showUrl(url);
	}

}
