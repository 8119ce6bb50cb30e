/*
 * Builds one filter or sort dimension from JSON and tracks which of its values is selected.
 * VideoListState creates these in parseFilters and changes the selection through selectCondition.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FilterCondition {
	public String name;
	public String field;
	int selectedIndex = 0;
	public ConditionValue[] values;

	final VideoListState owner;

	/**
	 * Returns null when the JSON had no "values" key or when selectedIndex is past the end of the
	 * array.
	 */
	public final ConditionValue getSelectedValue() {
		return values != null && values.length > selectedIndex ? values[selectedIndex]
				: null;
	}

	public FilterCondition(VideoListState state, JSONObject obj) {
		owner = state;
		name = obj.optString("name");
		field = obj.optString("field");
		selectedIndex = 0;
		LogUtil.d(VideoListState.logTag, "name=" + name);
		LogUtil.d(VideoListState.logTag, "field=" + field);
		if (obj.has("values")) {
			JSONArray arr = obj.optJSONArray("values");
			// The array is one longer than the JSON list because slot 0 holds a prepended "全部"
			// entry with an empty term. The initial selectedIndex of 0 therefore selects that
			// entry.
			values = new ConditionValue[arr.length() + 1];
			values[0] = new ConditionValue(state, "全部", "");
			for (int i = 0; i < arr.length(); i++) {

				values[i + 1] = new ConditionValue(state, arr.optJSONObject(i));

			}
		}
	}
}
