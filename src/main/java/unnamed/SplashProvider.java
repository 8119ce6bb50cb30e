package unnamed;

import android.content.Context;

public final class SplashProvider extends BaseService {
	private static Releasable instance = null;

	/**
	 * Lazily creates the one splash manager from the application context; a null context returns null.
	 */
	public static synchronized Releasable getInstance(Context context) {
		if (context != null) {
			if (instance == null) {
				instance = new SplashManager(context.getApplicationContext());
			}
			return instance;
		}
		return null;
	}
}
