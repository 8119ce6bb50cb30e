/*
 * Resolves a playable URL for a PlayData in two steps: a JSON lookup from a ServerUrls address,
 * then one HTTP probe of the derived URL with redirects turned off. fetchCloudUrl reads "surl" and
 * passes the transcode URL to resolveRedirect. fetchDownloadUrl runs only when the player settings
 * report debug; it reads "md5" and passes it to resolveRedirectWithKey. Both probes return the URL
 * itself on 200, the Location header on 302, and null otherwise, and every failure path ends in
 * null rather than an exception.
 */
package unnamed;

import com.baidu.video.VideoApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CloudUrlResolver {

    /**
     * Returns null when the response is empty, has no non-empty "surl", can't be parsed as JSON,
     * or the probe gives no URL; exceptions are printed and swallowed.
     */
    public static String fetchCloudUrl(PlayData playData) {
        try {
            CloudUrlResolver.class.getName();
            String response = HttpUtils.fetchUrlText(ServerUrls.getFormatMapUrl(playData));
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String surl = json.optString("surl");
                if (!StringUtils.isEmpty(surl)) {
                    String transcodeUrl = ServerUrls.getTranscodeUrl(surl);
                    transcodeUrl = resolveRedirect(transcodeUrl);
                    return transcodeUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only one hop is followed: a 302 whose target redirects again still returns that first
     * Location, and 301 or error codes fall through to null.
     */
    private static String resolveRedirect(String url) {
        HttpURLConnection httpURLConnection = null;
        CloudUrlResolver.class.getName();
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects must stay off here, or the connection would follow them and
            // getResponseCode would report the final status instead of the 302 whose Location is
            // wanted.
            httpURLConnection.setInstanceFollowRedirects(false);
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return url;
            }
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                url = httpURLConnection.getHeaderField("Location");
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection on every path, including the early
            // returns above.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
                httpURLConnection = null;
            }
        }
        return null;
    }

    public static String fetchDownloadUrl(PlayData playData) {
        CloudUrlResolver.class.getName();
        // Without the debug setting the method skips the lookup entirely and returns null.
        if (((PlayerSettings) SettingsProvider.getInstance(VideoApplication.getInstance())).isDebug()) {
            String response = HttpUtils.fetchUrlText(ServerUrls.getAndFormatMapUrl(playData.url));
            try {
                if (!StringUtils.isEmpty(response)) {
                    CloudUrlResolver.class.getName();
                    JSONObject json = new JSONObject(response);
                    String md5 = json.optString("md5");
                    if (!StringUtils.isEmpty(md5)) {
                        return resolveRedirectWithKey(playData.url, md5);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String resolveRedirectWithKey(String url, String md5) {
        HttpURLConnection httpURLConnection = null;
        try {
            url = ServerUrls.getTranscodeUrlWithMd5(url, md5);
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setInstanceFollowRedirects(false);
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return url;
            }
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                url = httpURLConnection.getHeaderField("Location");
                return url;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
                httpURLConnection = null;
            }
        }
        return null;
    }
}
