/*
 * Stand-in for the vendor analytics SDK (not part of the app): page and channel reports go nowhere, events are kept
 * in memory (events, "id label" each) in place of the SDK's upload; the device id is the one the SDK would report,
 * Android's ANDROID_ID.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public final class StatisticsReporter {
	public static final java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<String>();

	private StatisticsReporter() {
	}

	public static void configure(String appChannel) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + " " + label);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
