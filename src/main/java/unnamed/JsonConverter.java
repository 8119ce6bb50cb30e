package unnamed;

import com.google.gson.Gson;

/**
 * Reads a JSON reply into the given class, field by field (Gson).
 */
public final class JsonConverter {
	public <T> T parse(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}
