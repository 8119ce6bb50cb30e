package com.baidu.video.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tvplay.R;

import unnamed.NavigationActivity;
import unnamed.SuggestFragment;
import unnamed.UrlLoadListener;
import unnamed.UrlSubmitListener;

/**
 * Hosts the browser and, over it, the url entry; the address bar swaps one for the other. A url
 * picked in the bookmark/history screen (request 1) is opened in the browser.
 */
public class BrowserHomeActivity extends NavigationActivity {
	private SuggestFragment suggestFragment;
	private BrowserHomeFragment browserFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_home_activity);
		Object existingBrowser = getSupportFragmentManager().findFragmentById(R.id.browser_home_container);
		Object existingSuggest = getSupportFragmentManager().findFragmentById(R.id.browser_suggest_container);
		boolean isNew = !(existingBrowser instanceof BrowserHomeFragment) || !(existingSuggest instanceof SuggestFragment);
		suggestFragment = isNew ? new SuggestFragment() : (SuggestFragment) existingSuggest;
		suggestFragment.setListener(new UrlSubmitListener(this));
		browserFragment = isNew ? new BrowserHomeFragment() : (BrowserHomeFragment) existingBrowser;
		browserFragment.setUrlCallback(new UrlLoadListener(this));
		if (isNew) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.browser_home_container, browserFragment)
					.add(R.id.browser_suggest_container, suggestFragment)
					.commit();
		}
	}

	/** The fragments' views exist once started: the url entry stays hidden until the address bar asks for it. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		suggestFragment.getView().setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			new UrlSubmitListener(this).onSuggestSelected(data.getStringExtra("URL_RESULT"));
		}
	}

	@Override
	public void onBackPressed() {
		if (suggestFragment.getView().getVisibility() == View.VISIBLE) {
			suggestFragment.getView().setVisibility(View.GONE);
			browserFragment.getView().setVisibility(View.VISIBLE);
		} else if (browserFragment.getView() != null && BrowserHomeFragment.getWebView(browserFragment).canGoBack()) {
			BrowserHomeFragment.getWebView(browserFragment).goBack();
		} else {
			super.onBackPressed();
		}
	}

	public static SuggestFragment a(BrowserHomeActivity activity) {
		return activity.suggestFragment;
	}

	public static BrowserHomeFragment b(BrowserHomeActivity activity) {
		return activity.browserFragment;
	}
}
