/*
 * Chrome client for the sniffer WebView that keeps pages from interacting with the user.
 * onCreateWindow claims the request but never sends resultMsg, so no new window is attached.
 * Alerts are confirmed and confirms cancelled at once, while prompts and beforeunload return true
 * without calling confirm or cancel on the result. The geolocation callback is never invoked, and
 * console messages use the default handling.
 */
package unnamed;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferChromeClient extends WebChromeClient {

    final LocalSnifferActivity activity;

    public SnifferChromeClient(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage console) {
        return super.onConsoleMessage(console);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String origin, String msg, JsResult result) {
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // confirm() lets the script continue as if OK were pressed; returning true suppresses the
        // default dialog.
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // cancel() makes window.confirm return false in the page.
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return true;
    }
}
