package unnamed;

/**
 * The addresses of the app's servers.
 */
public final class ServerUrls {
	public static final String baseUrl = "http://app.video.example";
	public static final String navConfigUrl = baseUrl + "/utf8_data/android_channel/tvplay_nav_config.js";
	public static final String clientConfigUrl = baseUrl + "/utf8_data/android_channel/tvplay_client_config.js";
	public static final String homeUrl = baseUrl + "/adnativeindex/";
	public static final String homePadUrl = baseUrl + "/adnativepadindex/";
	public static final String categoryUrl = baseUrl + "/adnativechannel/";
	public static final String categoryFilter = baseUrl + "/adnativefilter/";
	public static final String NEARBY_CITY = baseUrl + "/radarcity/";
	public static final String messageUrl = "http://nsclick.example/msg/";
	public static final String urlSnifferUrl = "http://idmap.sniffer.example/snifferlog/";
	public static final String searchResultUrl = "http://m.search.example/video/search";
	/** Keyword (encoded) and 1 or 0 for whether the page shows everything itself. */
	public static final String searchUrlFormat = searchResultUrl + "?word=%s&show=%d";
	public static final String yingyinIndexUrl = "http://wap.videoportal.example/yingyin/index.html";

	private ServerUrls() {
	}

	/** A format for the detail of one album of the category, taking its id, site and year. */
	public static String getDetailUrl(int category) {
		String work = category == 2 ? "tvplay" : category == 3 ? "tvshow" : category == 4 ? "comic" : "movie";
		return baseUrl + "/xqsingle/?worktype=adnative" + work + "&id=%s&site=%s&year=%s";
	}

	/** Where the cloud tells which formats it can turn the video at url into. */
	public static String getAndFormatMapUrl(String url) {
		return baseUrl + "/formatmap/?url=" + UrlUtils.encode(url);
	}

	public static String getFormatMapUrl(PlayData playData) {
		return getAndFormatMapUrl(playData.url);
	}

	/** The cloud's transcoded copy named by surl. */
	public static String getTranscodeUrl(String surl) {
		return baseUrl + "/transcode/?surl=" + UrlUtils.encode(surl);
	}

	public static String getTranscodeUrlWithMd5(String url, String md5) {
		return baseUrl + "/transcode/?url=" + UrlUtils.encode(url) + "&md5=" + md5;
	}
}
