/*
 * Drives the embedded search web page. Links under the search result address load in the same
 * view, and other links go to the parent screen. Page start and finish are posted to the
 * fragment's handler to show or hide the loading indicator.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SearchWebViewClient extends WebViewClient {
    final SearchResultFragment2 fragment;

    SearchWebViewClient(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Any other URL, a null one included, is passed to the navigator's openUrl.
        if (url != null && url.startsWith(ServerUrls.searchResultUrl)) {
            view.loadUrl(url);
        } else {
            fragment.getNavigator().openUrl(url);
        }
        // Returning true tells the WebView that this client has handled the URL itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        // Messages are posted only while the fragment has a handler.
        if (fragment.handler != null) {
            fragment.handler.sendEmptyMessage(SearchResultFragment2.MSG_WEBVIEW_START);
            // The reset message follows 3 seconds later, so the page shows again even if no finish
            // is reported.
            fragment.handler.sendEmptyMessageDelayed(SearchResultFragment2.MSG_RESET_WEBVIEW, 3000);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.handler != null) {
            fragment.handler.sendEmptyMessage(SearchResultFragment2.MSG_WEBVIEW_FINISHED);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
