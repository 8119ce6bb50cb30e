package unnamed;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sniff server's half of SmallSiteSniffer: reads {"title":..., "urls":[link...]} for the page
 * and reports it at once when it holds links, otherwise once the page fetch is done too.
 */
final class ServerSniffResponseCallback implements HttpResultCallback {
    final SmallSiteSniffer sniffer;
    final String url;

    ServerSniffResponseCallback(SmallSiteSniffer sniffer, String url) {
        this.sniffer = sniffer;
        this.url = url;
    }

    @Override
    public final void onResult(HttpDownloaderResult result, String downloadUrl, String content) {
        SmallSiteUrl siteUrls = parse(content);
        if (result != HttpDownloaderResult.eSuccessful || siteUrls == null) {
            sniffer.serverFailed = true;
            siteUrls = new SmallSiteUrl();
        } else {
            sniffer.serverOk = true;
        }
        if (siteUrls.getUrls().size() > 0 || sniffer.localOk || sniffer.localFailed) {
            if (sniffer.callback != null) {
                sniffer.callback.onSniffResult(url, siteUrls);
            }
            sniffer.callback = null;
        }
    }

    /** Returns null for a body that is not the server's JSON. */
    static SmallSiteUrl parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            SmallSiteUrl siteUrls = new SmallSiteUrl();
            siteUrls.setPageUrl(json.optString("url"));
            siteUrls.setTitle(json.optString("title"));
            List<Turple<String, String>> urls = new ArrayList<Turple<String, String>>();
            JSONArray links = json.optJSONArray("urls");
            for (int i = 0; links != null && i < links.length(); i++) {
                urls.add(new Turple<String, String>(siteUrls.getPageUrl(), links.getString(i)));
            }
            siteUrls.setUrls(urls);
            return siteUrls;
        } catch (Exception e) {
            return null;
        }
    }
}
