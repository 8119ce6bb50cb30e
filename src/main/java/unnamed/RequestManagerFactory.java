package unnamed;

import android.content.Context;

/**
 * Hands out the app's one RequestManager.
 */
public final class RequestManagerFactory {
	private static RequestManager instance;

	private RequestManagerFactory() {
	}

	public static synchronized RequestManager create(Context context) {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}
}
