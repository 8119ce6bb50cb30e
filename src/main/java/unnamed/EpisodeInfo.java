/*
 * Reads one episode from a JSON object; every field uses optString or optInt, so a missing key
 * gives an empty string or zero instead of an exception.
 */
package unnamed;

import org.json.JSONObject;

public final class EpisodeInfo {
	String urlPrefix;
	int psplay;
	public int episode;
	int isPlay;
	String di;
	public String url;
	String title;
	public String tvid;
	public EpisodeInfo(JSONObject json) {
		urlPrefix = json.optString("url_prefix");
		psplay = json.optInt("psplay");
		episode = json.optInt("episode");
		isPlay = json.optInt("is_play");
		di = json.optString("di");
		url = json.optString("url");
		title = json.optString("title");
		tvid = json.optString("tvid");
	}
}
