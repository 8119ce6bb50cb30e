/*
 * Holds one selectable filter or sort value, with a display title and a term, built directly or
 * read from JSON with missing keys becoming empty strings.
 */
package unnamed;

import org.json.JSONObject;

public final class ConditionValue {
	public String title;
	public String term;

	final VideoListState owner;

	public ConditionValue(VideoListState state, String title, String term) {
		owner = state;
		this.title = title;
		this.term = term;
	}

	public ConditionValue(VideoListState state, JSONObject obj) {
		owner = state;
		title = obj.optString("title");
		term = obj.optString("term");
	}
}
