/*
 * Reads one playback site of a search result from JSON and keeps a reference to the parent result.
 * Each field is set only when its key is present, so absent strings stay null rather than empty,
 * maxEpisode stays 0 and isPure false.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteInfo {
	final SearchVideoInfo parent;
	private String siteName;
	private int siteNo;
	public String siteUrl;
	private String siteLogoPc;
	private int maxEpisode;
	private String siteLogo;
	private boolean isPure;
	public ArrayList episodes;

	public SiteInfo(SearchVideoInfo paramSearchVideoInfo, JSONObject json) {
		this.parent = paramSearchVideoInfo;
		
		episodes = new ArrayList();
		maxEpisode = 0;
		isPure = false;

		if (json.has("site_name")) {
			siteName = json.optString("site_name");
		}
		if (json.has("site_no")) {
			siteNo = json.optInt("site_no");
		}
		if (json.has("site_url")) {
			siteUrl = json.optString("site_url");
		}
		if (json.has("site_logo_pc")) {
			siteLogoPc = json.optString("site_logo_pc");
		}
		if (json.has("max_episode")) {
			maxEpisode = json.optInt("max_episode");
		}
		if (json.has("site_logo")) {
			siteLogo = json.optString("site_logo");
		}
		if (json.has("is_pure")) {
			// Only the value 1 counts as pure.
			isPure = (json.optInt("is_pure") == 1);
		}
		JSONArray localJSONArray;
		// Each episode element becomes an EpisodeInfo; an element that is not a JSON object throws
		// JSONException, which is printed and skipped so the rest still load.
		if (json.has("episode")) {
			localJSONArray = json.optJSONArray("episode");
			for (int i = 0; i < localJSONArray.length(); i++) {
				try {
					EpisodeInfo localEpisodeInfo = new EpisodeInfo(
							localJSONArray.getJSONObject(i));
					episodes.add(localEpisodeInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
