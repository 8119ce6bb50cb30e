package unnamed;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SniffResponseCallback implements HttpResultCallback {
    final SmallSiteSniffer sniffer;
    final String url;

    SniffResponseCallback(SmallSiteSniffer sniffer, String url) {
        this.sniffer = sniffer;
        this.url = url;
    }

    @Override
    public final void onResult(
            HttpDownloaderResult result,
            String downloadUrl,
            String content) {
        // A failed or empty download reports an empty result only when the server has failed or
        // answered too; while the server lookup runs, it reports instead.
        if (result != HttpDownloaderResult.eSuccessful || StringUtils.isEmpty(content)) {
            //嗅探失败
            sniffer.localFailed = true;

            Map<String, String> map = new HashMap<String, String>();
            map.put("downloaderResult", String.valueOf(result));
            //上报下载结果
            StatsHelper.getInstance().reportEvent(
                    this.sniffer.context,
                    "smallsite_sniffer",
                    downloadUrl,
                    3,
                    map);
            // When both downloads have failed, or the other response has already succeeded, an
            // empty SmallSiteUrl is reported.
            if (sniffer.localFailed && sniffer.serverFailed) {
                if (sniffer.callback != null) {
                    sniffer.callback.onSniffResult(url,
                            new SmallSiteUrl());
                }

                sniffer.callback = null;
            } else if (sniffer.localOk) {
                if (sniffer.callback != null) {
                    sniffer.callback.onSniffResult(url,
                            new SmallSiteUrl());
                }

                sniffer.callback = null;
            } else if (sniffer.serverOk) {
                if (sniffer.callback != null) {
                    sniffer.callback.onSniffResult(url,
                            new SmallSiteUrl());
                }
                sniffer.callback = null;
            }
            return;
        }

        List<Turple<String, String>> urls = new ArrayList<Turple<String, String>>();
        String regex = "(\\bbdhd://)(.+?)(.rmvb|.rm|.mp4|.avi|.mkv|.mov|.3gp|.h264|.wmv|.flv)";
        final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Each link is stored with an empty first element.
            urls.add(new Turple<String, String>("", matcher.group()));
        }

        SmallSiteUrl siteUrls = new SmallSiteUrl();
        siteUrls.setPageUrl(downloadUrl);
        siteUrls.setTitle("");
        siteUrls.setUrls(urls);

        // Set before the checks so the first branch fires when the server lookup has already
        // succeeded.
        sniffer.localOk = true;

        if (sniffer.localOk && sniffer.serverOk) {
            if (sniffer.callback != null) {
                sniffer.callback.onSniffResult(url, siteUrls);
            }

            sniffer.callback = null;
        } else if (siteUrls != null && siteUrls.getUrls() != null && siteUrls.getUrls().size() > 0) {
            if (sniffer.callback != null) {
                sniffer.callback.onSniffResult(url, siteUrls);
            }
            sniffer.callback = null;
        } else if (sniffer.localOk && sniffer.localFailed) {
            if (sniffer.callback != null) {
                sniffer.callback.onSniffResult(url, siteUrls);
            }
            sniffer.callback = null;
        } else if (sniffer.serverOk && sniffer.serverFailed) {
            if (sniffer.callback != null) {
                sniffer.callback.onSniffResult(url, siteUrls);
            }
            sniffer.callback = null;
        }
    }
}
