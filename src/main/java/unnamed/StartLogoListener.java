package unnamed;

import org.json.JSONException;

/**
 * Gets the start-logo answer, the JSON object of the splash to show.
 */
public interface StartLogoListener {
	void onLogoLoaded(String json) throws JSONException;
}
