/*
 * Forwards verbose messages to Android's Log only while the static level is 5; reset sets it back
 * to 0.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    private static int logLevel = 0;

    public static void reset() {
        logLevel = 0;
    }

    public static void verbose(String tag, String msg) {
        if (logLevel == 5) {
            Log.v(tag, msg);
        }
    }
}
