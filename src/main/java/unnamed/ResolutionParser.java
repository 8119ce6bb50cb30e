/*
 * Builds and reads the list of stream formats held in a PlayData. parseResponse parses a JSON
 * reply and merges its m3u list and mp4 list into formats through parseStreamList. It then lets a
 * cloud URL from CloudUrlResolver take over the type-96 entry. parseStreamList keeps formats
 * ordered by rank and fetches each mp4 link over HTTP through fetchMp4Url. getCurrentUrl then
 * picks the entry that matches the chosen resolution and stores its link in PlayData.url.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分辨率解析
 */
public class ResolutionParser {

    /**
     * 解析播放列表
     * @param formatList 播放列表
     * @param streamList 分辨率
     * @param streamType 0 为 m3u 列表, 其它为 mp4 列表
     */
    private static void parseStreamList(ArrayList formatList, JSONArray streamList
            , int streamType) {
        String TAG = ResolutionParser.class.getName();
        for (int i = 0; i < streamList.length(); i++) {
            JSONObject stream = (JSONObject) streamList.opt(i);
            boolean found = false;
            Iterator iterator = formatList.iterator();
            StreamFormat format = null;
            while (iterator.hasNext()) {
                format = (StreamFormat) iterator.next();
                // A stream whose vd type is already listed only fills in that entry's m3u or mp4
                // link; the other fields stay as the first entry for that type set them.
                if (stream.optInt("vd") != format.type) {
                    continue;
                }
                if (streamType == 0) {
                    format.m3uUrl = stream.optString("m3u");
                } else {
                    // Each mp4 stream triggers one HTTP fetch inside fetchMp4Url.
                    format.m4uUrl = fetchMp4Url(stream.optString("m4u"));
                }
                found = true;
                break;
            }
            if (!found) {
                format = new StreamFormat();
                format.type = stream.optInt("vd");
                format.videoId = stream.optString("vid");
                format.platform = stream.optInt("plt");
                format.fileId = stream.optString("fle");
                if (streamType == 0) {
                    format.m3uUrl = stream.optString("m3u");
                } else {
                    format.m4uUrl = fetchMp4Url(stream.optString("m4u")); //解析mp4的url
                }
                // A new entry goes before the first entry of higher rank, so equal ranks keep
                // arrival order and unknown types (-1) are dropped. For formats [96, 2] and a new
                // type 1 of rank 1: idx 0 has rank 0, idx 1 has rank 2 and 1 < 2, so the entry
                // lands at 1, giving [96, 1, 2].
                int resolutionType = toResolutionType(format.type);
                if (resolutionType != -1) {
                    int idx;
                    for (idx = 0; idx < formatList.size(); idx++) {
                        if (resolutionType < toResolutionType(
                                    ((StreamFormat) formatList.get(idx)).type)) {
                            break;
                        }
                    }
                    formatList.add(idx, format);
                }
            }
        }
    }

    /**
     * 解析mp4的url
     */
    private static String fetchMp4Url(String url) {
        String TAG = ResolutionParser.class.getName();
        String respText = null;
        String url2 = (new StringBuilder()).append("fetchMp4Url ").append(url)
                .toString();
        String result = HttpUtils.fetchUrlText(url);
        if (result != null) {
            // Only the text from the first { to the last } is parsed, so any text around the JSON
            // is ignored; with no { the method returns null.
            int start = result.indexOf("{");
            int end = result.lastIndexOf("}");
            if ((start <= end) && (start != -1)) {
                String json = result.substring(start, end + 1); //提取json文本
                try {
                    JSONObject mp4Json = new JSONObject(json);
                    String code = null;
                    if (mp4Json.has("code")) {
                        code = mp4Json.getString("code");
                        // The link is data.l, taken only when code equals the same success value
                        // that parseResponse checks; any other code, or a JSONException, returns
                        // null.
                        if ("A00000".equals(code) && mp4Json.optJSONObject("data") != null) {
                            // A missing data object leaves the url null.
                            respText = mp4Json.optJSONObject("data").optString("l");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return respText;
    }

    /**
     * 分辨率类型的排序值, 未知类型为 -1
     */
    private static int toResolutionType(int resType) {
        // Rank order is 96 (0), then 1 (1), then 2 (2), which is the order parseStreamList keeps
        // in formats.
        int type = -1;
        switch (resType) {
        case 1:
            type = 1;
            break;

        case 2:
            type = 2;
            break;

        case 96:
            type = 0;
            break;
        }
        return type;
    }

    /**
     * 分辨率解析
     */
    public static void parseResponse(String respText, PlayData resolution) {
        String TAG = ResolutionParser.class.getName();
        // json格式的分辨率信息
        String message = (new StringBuilder()).append("parseResp ").append(respText)
                .toString();
        try {
            JSONObject json = new JSONObject(respText);
            // formats is the caller's list, changed in place, so entries already present are
            // merged into rather than replaced.
            ArrayList formatList = resolution.formats;
            if (json.has("code")) {
                String code = json.optString("code");
                if ("A00000".equals(code)
                        && json.has("data")
                        && json.optJSONObject("data") != null) {
                    JSONObject data = json.optJSONObject("data");
                    // The m3u list is parsed before the mp4 list, so a type found in both gets its
                    // entry created from the m3u stream and its mp4 link added afterwards.
                    if (data.has("mtl") && data.optJSONArray("mtl") != null) { // m3u8串流
                        parseStreamList(formatList, data.optJSONArray("mtl"), 0);
                    }
                    if (data.has("mpl") && data.optJSONArray("mpl") != null) { // mp4源
                        parseStreamList(formatList, data.getJSONArray("mpl"), 1);
                    }
                }
            }
            // With no formats, the cloud lookup is skipped entirely.
            if (formatList.size() == 0) {
                return;
            }
            String cloudUrl = CloudUrlResolver.fetchCloudUrl(resolution);
            if (cloudUrl == null) {
                return;
            }
            Iterator iterator = formatList.iterator();
            StreamFormat cloudFormat = null;
            boolean found = false;
            while (iterator.hasNext()) {
                cloudFormat = (StreamFormat) iterator.next();
                if (96 != cloudFormat.type) {
                    continue;
                }
                // The cloud link replaces the type-96 entry's mp4 link and clears its m3u link, so
                // getCurrentUrl picks the cloud link for that type.
                cloudFormat.m4uUrl = cloudUrl;
                cloudFormat.m3uUrl = null;
                found = true;
                break;
            }

            // Without a type-96 entry the cloud one goes first, the place of the fastest rank.
            if (!found) {
                cloudFormat = new StreamFormat();
                cloudFormat.type = 96;
                cloudFormat.m4uUrl = cloudUrl;
                cloudFormat.m3uUrl = null;
                formatList.add(0, cloudFormat);
            }
        } catch (JSONException e) {
            // A parse failure is printed and leaves formats holding whatever was merged before it.
            e.printStackTrace();
        }
        return;
    }

    /**
     * 选出当前分辨率的播放地址
     */
    public static String getCurrentUrl(PlayData formats, VideoItem video) {
        String url = null;
        // An empty list returns null without touching resolutionType.
        if (!formats.formats.isEmpty()) {
            int resolution = formats.resolutionType;
            // A resolutionType of 0 means none was chosen: it becomes 96 when
            // DeviceInfo.preferFastResolution() is true and 2 otherwise, and is saved back.
            if (resolution == 0) {
                if (DeviceInfo.preferFastResolution()) {
                    resolution = 96;
                } else {
                    resolution = 2;
                }
                formats.resolutionType = resolution;
            }
            String message = (new StringBuilder()).append("Current Resolution type: ")
                    .append(resolution).toString();
            ArrayList formatList = formats.formats;
            boolean found = false;
            StreamFormat format = null;

            for (int i = 0; i < formatList.size(); i++) {
                format = (StreamFormat) formatList.get(i);
                if (format.type == resolution) {
                    found = true;
                    break;
                }
            }

            // With no match, the first entry wins and its type is written to both the PlayData and
            // video.current; for example, wanting 2 from formats [96, 1] gives 96.
            if (!found) {
                format = (StreamFormat) formatList.get(0);
                formats.resolutionType = format.type;
                video.current.resolutionType = format.type;
            }
            // The mp4 link is preferred over the m3u link; if both are null, url keeps its earlier
            // value and that value is returned.
            if (format.m4uUrl != null) {
                formats.url = format.m4uUrl;
            } else if (format.m3uUrl != null) {
                formats.url = format.m3uUrl;
            }
            return formats.url;
        }
        return url;
    }
}
