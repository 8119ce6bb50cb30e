package unnamed;

import android.content.Context;

/**
 * The app's one NetworkMonitor.
 */
public final class ContextHelper {
	private static NetworkMonitor monitor;

	private ContextHelper() {
	}

	public static synchronized NetworkMonitor getInstance(Context context) {
		if (monitor == null) {
			monitor = new NetworkMonitor(context.getApplicationContext());
		}
		return monitor;
	}
}
