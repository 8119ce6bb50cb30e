/*
 * Page callback for BrowserSpecActivity that stores each new page title as the album name and
 * shows it in the activity's title view; load errors and page starts are ignored.
 */
package unnamed;

import com.baidu.video.browser.BrowserSpecActivity;

public final class AlbumInfoListener implements PageCallback {

	final BrowserSpecActivity activity;

	public AlbumInfoListener(BrowserSpecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTitleChanged(String title) {
		BrowserSpecActivity.setAlbumName(this.activity, title);
		BrowserSpecActivity.getTitleView(this.activity).setText(BrowserSpecActivity.getAlbumName(this.activity));
	}

	@Override
	public final void onLoadError(String url) {
	}

	@Override
	public final void onPageStart(String url) {
	}
}
