/*
 * Parses one season entry of a video detail. VideoDetail matches its seasonId against the video id
 * to choose the season name.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 季播model
 */
public final class Season {
	public String seasonId;
	int seasonNo;
	public String seasonName;

	final VideoDetail owner;
	public Season(VideoDetail d, JSONObject obj) {
		owner = d;
		seasonNo = obj.optInt("season_no");
		seasonId = obj.optString("season_id");
		seasonName = obj.optString("season_name");
	}
}
