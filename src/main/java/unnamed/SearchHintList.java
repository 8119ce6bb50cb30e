/*
 * Parses a JSON array of search hints, replacing the previous contents of both the hint list and
 * the title-to-query map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchHintList {
	public ArrayList hints = new ArrayList();
	public ConcurrentHashMap hintMap = new ConcurrentHashMap();

	public final void parseJson(String paramString)
			throws JSONException {
		// Bad input that is not an array throws here, before anything is cleared, so the old hints
		// survive.
		JSONArray localJSONArray = new JSONArray(paramString);
		this.hints.clear();
		this.hintMap.clear();
		for (int i = 0; i < localJSONArray.length(); i++) {
			// An element that is not an object throws JSONException midway, leaving only the hints
			// parsed so far.
			JSONObject localJSONObject = localJSONArray.getJSONObject(i);
			SearchHint localSearchHint = new SearchHint(this);
			localSearchHint.title = localJSONObject.optString("title");
			localSearchHint.query = localJSONObject.optString("query");
			localSearchHint.imgUrl = localJSONObject.optString("img_url");
			String str = localJSONObject.optString("type");
			boolean bool = false;
			if ((!StringUtils.isEmpty(localSearchHint.title))
					&& (!StringUtils.isEmpty(localSearchHint.query))) {
				bool = true;
			}
			// A hint is kept only with a non-empty title and query and type exactly "tvplay"; a
			// repeated title overwrites its map entry but adds another list entry.
			if (bool) {
				if (str.equals("tvplay")) {
					hintMap.put(localSearchHint.title,
							localSearchHint.query);
					hints.add(localSearchHint);
				}
			}
		}
	}
}
