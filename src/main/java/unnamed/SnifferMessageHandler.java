/*
 * Runs the sniffer activity's steps by message code: 0 starts sniffing, 1 injects the site script
 * for the page URL in obj, 2 ends with no result, 3 ends with the source URL in obj, and 4
 * finishes the activity. SnifferWebCallback posts 3 after cancelling any pending 1 and 2.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferMessageHandler extends WeakMessenger {

    final LocalSnifferActivity activity;

    public SnifferMessageHandler(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(Message message) {
        switch(message.what) {
            case 0: {
                    this.activity.startLocalSniffer();
                    break;
            }
            case 1: {
                String url;
                url = (String)message.obj;
                // While the page script reports itself running, the URL goes back to execJS with
                // 1000 instead of being injected again.
                if(this.activity.mBJsRunning) {
                    this.activity.execJS(url, 1000);
                }
                else {
                    String logLine = "exec js now:" + System.currentTimeMillis();
                    String script = this.activity.getDefaultSiteJs();
                    // Injection needs a URL, a site script and a WebView; if any is null, nothing
                    // is loaded and execJS is not called.
                    if(url != null && (script != null) && (this.activity.mWebView != null)) {
                        // Every "$currentUrl$" in the script is replaced with the escaped URL, and
                        // the result is run as a javascript: URL.
                        this.activity.mWebView.loadUrl("javascript:" + script.replace("$currentUrl$", escapeJsString(url)));
                        this.activity.execJS(url, 2000);
                    }
                }
                break;
                }
            case 2: {
                    this.activity.terminateLocalSniffer(null);
                    break;
            }
            case 3: {
                String sourceUrl = ((String)message.obj);
                this.activity.terminateLocalSniffer(sourceUrl);
                break;
            }
            case 4: {
                    this.activity.finish();
                    break;
            }
        }
    }

    private static String escapeJsString(String value) {
        // The extra 16 characters are only an initial capacity; the builder grows if more escapes
        // are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are written as escapes.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    // Reached only for control characters other than \n and \r, which have their
                    // own cases above.
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
