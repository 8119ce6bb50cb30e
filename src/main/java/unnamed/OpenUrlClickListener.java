/*
 * On click, passes b(fragment).getUrl() to a(fragment).onUrlLoad; when a(fragment) is null the
 * click does nothing. UrlLoadListener is one implementation of onUrlLoad.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHomeFragment;

public final class OpenUrlClickListener implements View.OnClickListener {
	final BrowserHomeFragment fragment;
	
	public OpenUrlClickListener(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}

	@Override
	public void onClick(View view) {
		if (BrowserHomeFragment.a(fragment) != null) {
			BrowserHomeFragment.a(fragment).onUrlLoad(
					BrowserHomeFragment.b(fragment)
							.getUrl());
		}
	}
}
