package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging: tagged calls for the app, untagged ones for the update agent, which turns them on with init().
 */
public final class LogUtil {
	private static final String TAG = "tvplay";
	private static boolean agentLogging = false;

	private LogUtil() {
	}

	/** Untagged logging follows the app's debuggable flag. */
	public static void init(Context app) {
		agentLogging = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (agentLogging) {
			Log.i(TAG, msg);
		}
	}

	public static void error(String msg) {
		if (agentLogging) {
			Log.e(TAG, msg);
		}
	}
}
