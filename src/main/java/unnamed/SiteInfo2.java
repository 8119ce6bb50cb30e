/*
 * Parses one source site of a video detail. VideoDetail keeps these in a list and selects one by
 * index; maxEpisode feeds updateMaxEpisode.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 视频源信息
 */
public final class SiteInfo2 {
	public String siteLogo;
	public String siteName;
	String siteUrl;
	String maxEpisode;
	String tvid;

	final VideoDetail owner;
	public SiteInfo2(VideoDetail d, JSONObject obj) {
		owner = d;
		siteName = obj.optString("site_name");
		siteUrl = obj.optString("site_url");
		siteLogo = obj.optString("site_logo");
		maxEpisode = obj.optString("max_episode");
		tvid = obj.optString("tvid");
	}
}
