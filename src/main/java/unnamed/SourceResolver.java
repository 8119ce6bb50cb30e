/*
 * Resolves a page URL to a playable source. It first asks the gate service with the URL encoded
 * into the query; if the JSON reply has video_source_type "iphone" (any case) and a non-empty
 * video_source_url, that URL goes to the callback, which is then cleared. An empty reply, another
 * type, a missing URL or malformed JSON falls back to a LocalSniffer whose ResolveCallback reports
 * the result. An empty input URL fails at once.
 */
package unnamed;

import com.baidu.video.VideoApplication;

import org.json.JSONException;
import org.json.JSONObject;

public final class SourceResolver {

    /**
     * Cleared after a result is delivered, so each request reports once; it must be set before
     * resolve runs.
     */
    public SnifferCallback2 callback = null;
    /**
     * ResolveTask2 reads isSyncing from these settings to choose between a cloud lookup and plain
     * resolution.
     */
    PlayerSettings settings = (PlayerSettings)SettingsProvider.getInstance(VideoApplication.getInstance());

    public SourceResolver() {
        super();
    }

    final void resolve(String url) {
        if(StringUtils.isEmpty(url)) {
            if(this.callback != null) {
                // The empty URL itself is passed back with false, and the callback stays set.
                this.callback.onResult(false, url);
            }
        }
        else {
            DensityUtil.isUnsupported();
            String requestUrl = String.format("http://gate.video.example/tc?m=8&video_app=1&ajax=1&src=%s", UrlUtils.encode(url));

            String responseText = HttpUtils.fetchUrlText(requestUrl);
            if(!StringUtils.isEmpty(responseText)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(responseText);
                    // optString returns an empty string for a missing key, so a reply without a
                    // type takes the fallback below.
                    if(json.optString("video_source_type").equalsIgnoreCase("iphone")) {
                        String sourceUrl = json.optString("video_source_url");
                        if(!StringUtils.isEmpty(sourceUrl)) {
                            if(this.callback != null) {
                                this.callback.onResult(true, sourceUrl);
                            }
                            this.callback = null;
                            return;
                        }

                    }

                }
                catch (JSONException e) {
                    StatsHelper.getInstance();
                    // Malformed JSON is reported as a "bigsite_sniffer" event with the page URL
                    // before falling back.
                    StatsHelper.reportEvent(VideoApplication.getInstance(), "bigsite_sniffer", url, 2, null);
                    e.printStackTrace();
                }
            }

            // Reached on every path that did not return with a source URL above.
            this.startSniffer(url);
        }
    }

    /**
     * Each call builds a new LocalSniffer whose ResolveCallback writes back to this resolver's
     * callback.
     */
    private synchronized void startSniffer(String url) {
        new LocalSniffer(VideoApplication.getInstance(), new ResolveCallback(this)).start(url);
    }
}
