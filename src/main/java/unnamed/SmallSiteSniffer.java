/*
 * Looks for video links on a page by running two downloads at the same time: a lookup on a
 * sniffing server and a direct fetch of the page. sniff resets the four status flags and stores
 * the callback and context on the instance. Both response callbacks read and update these fields
 * to decide which of them reports.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.sniffer.SmallSiteUrl;

import java.util.Map;

public class SmallSiteSniffer {
    static final String TAG = SmallSiteSniffer.class.getSimpleName();

    boolean localFailed = false;
    boolean serverFailed = false;
    boolean serverOk = false;
    boolean localOk = false;

    SmallSiteListener2 callback = null;
    Context context = null;

    public final void sniff(final String url, final Context context, SmallSiteListener2 callback) {
        localFailed = false;
        serverFailed = false;
        serverOk = false;
        localOk = false;

        this.callback = callback;
        this.context = context;

        String sniffUrl = url;

        if (url.startsWith("http://m.search.example") || url.startsWith("http://www.search.example")
                || url.startsWith("http://app.video.example/link/")) {
            //检测到是跳转地址，取src参数中的地址进行下载
            Map<String, String> paramsMap = UrlUtils.getQueryParams(url);

            if (!paramsMap.containsKey("src")) {
                //不包含src参数，直接返回
                this.callback.onSniffResult(url, new SmallSiteUrl());
                return;
            }

            sniffUrl = UrlUtils.decode(paramsMap.get("src"));
        }

        // The unwrapped address goes to the server encoded as the url parameter, along with the
        // app version and the device id.
        String sniffServerPath = String.format(
                "http://idmap.sniffer.example/vsniffer?from=1&version=%s&pccode=%s&url=%s",
                AppInfo.versionName, DeviceInfo.getDeviceId(context),
                UrlUtils.encode(sniffUrl));

        HttpDownloader smallsitServerDownloader = new HttpDownloader();
        smallsitServerDownloader.download(sniffServerPath, new ServerSniffResponseCallback(this, url));

        HttpDownloader smallsitLocalDownloader = new HttpDownloader();
        // Both callbacks keep the caller's original url, so results are reported under that
        // address, not the unwrapped one.
        smallsitLocalDownloader.download(sniffUrl, new SniffResponseCallback(this, url));
    }
}
