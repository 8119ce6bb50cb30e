/*
 * WebView client for BrowserHomeFragment that routes link clicks, drives the progress bar and
 * handlers while a page loads, and updates title, history and navigation buttons when it finishes.
 * onPageStarted and onPageFinished share the fragment's WebViewState: start work happens only from
 * IDLE and moves to PAGESTARTED, the finish message is sent only from PAGESTARTED, and finishing
 * always returns to IDLE. The first finished page also calls onPageLoaded with the fragment's
 * pending state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.video.browser.BrowserHomeFragment;
import com.baidu.video.browser.BrowserHomeFragment.WebViewState;

public final class BrowserHomeWebViewClient extends WebViewClient {
	
	final BrowserHomeFragment fragment;

	public BrowserHomeWebViewClient(BrowserHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Takes over every non-empty link other than about:blank and returns true: in web mode the
	 * fragment's WebView loads it, otherwise the fragment's openUrl handles it. Empty URLs and
	 * about:blank return false so the WebView loads them itself.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		BrowserHomeFragment.logTag();
		if (!StringUtils.isEmpty(url) && !url.equals("about:blank")) {
			if (BrowserHomeFragment.isInWebMode(this.fragment)) {
				BrowserHomeFragment.getWebView(this.fragment).loadUrl(url);
			} else {
				this.fragment.openUrl(url);
			}
			return true;
		}
		return false;
	}

	@Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		BrowserHomeFragment.logTag();
        // A second start while already PAGESTARTED leaves the progress bar and handlers alone; the
        // timeout handler gets message 7 after 3000 ms.
        if(BrowserHomeFragment.getWebViewState(fragment) == WebViewState.IDLE) {
            BrowserHomeFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
            BrowserHomeFragment.getProgressBar(fragment).setProgress(0);
            BrowserHomeFragment.getPageStartHandler(fragment).sendEmptyMessage(1);
            BrowserHomeFragment.getTimeoutHandler(fragment).sendEmptyMessageDelayed(7, 3000L);
            BrowserHomeFragment.setWebViewState(fragment, WebViewState.PAGESTARTED);
            // Clearing the title lets onPageFinished fall back to the WebView's URL when no title
            // has been set in between.
            BrowserHomeFragment.setPageTitle(fragment, "");
        }
    }

	@Override
	public final void onPageFinished(WebView view, String url) {
		BrowserHomeFragment.logTag();
		// With no title on a page under ServerUrls.yingyinIndexUrl the title view is cleared while
		// the stored title becomes the URL; on other pages an empty title also becomes the URL and
		// is then shown.
		if (StringUtils.isEmpty(BrowserHomeFragment.getPageTitle(this.fragment))
				&& url.startsWith(ServerUrls.yingyinIndexUrl)) {
			BrowserHomeFragment.getTitleView(this.fragment).setText(null);
			BrowserHomeFragment.setPageTitle(this.fragment, view.getUrl());
		} else {
			if (StringUtils.isEmpty(BrowserHomeFragment.getPageTitle(this.fragment))) {
				BrowserHomeFragment.setPageTitle(this.fragment, view.getUrl());
			}
			BrowserHomeFragment.getTitleView(this.fragment).setText(BrowserHomeFragment.getPageTitle(this.fragment));
		}
		// The current record, if any, is written to history under the final title.
		LocalRecord localRecord = BrowserHomeFragment.getCurrentRecord(this.fragment);

		if (null != localRecord) {
			localRecord.title = BrowserHomeFragment.getPageTitle(this.fragment);
	        DatabaseWriter.getInstance().addHistory(localRecord);
		}

        // Home and refresh are disabled only on the exact index URL; other pages under it keep
        // them enabled.
        boolean isIndexPage = url.equals(ServerUrls.yingyinIndexUrl);
		BrowserHomeFragment.getHomeButton(this.fragment).setEnabled(!isIndexPage);
		BrowserHomeFragment.getRefreshButton(this.fragment).setEnabled(!isIndexPage);
		BrowserHomeFragment.getBackButton(this.fragment).setEnabled(view.canGoBack());
		BrowserHomeFragment.getForwardButton(this.fragment).setEnabled(view.canGoForward());
		BrowserHomeFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
		BrowserHomeFragment.getProgressBar(this.fragment).setProgress(0);
        // Checked before the reset to IDLE below; a finish without a tracked start sends no
        // message 3.
        if(BrowserHomeFragment.getWebViewState(fragment) == WebViewState.PAGESTARTED) {
            BrowserHomeFragment.getPageFinishHandler(this.fragment).sendEmptyMessage(3);
        }
		BrowserHomeFragment.setWebViewState(this.fragment, WebViewState.IDLE);
        // The flag is false here, so setPageLoaded receives true and onPageLoaded runs once until
        // something clears the flag.
        if(!BrowserHomeFragment.isPageLoaded(fragment)) {
            BrowserHomeFragment.setPageLoaded(fragment, !BrowserHomeFragment.isPageLoaded(fragment));
            fragment.onPageLoaded(BrowserHomeFragment.getPendingState(fragment));
        }
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		BrowserHomeFragment.logTag();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
