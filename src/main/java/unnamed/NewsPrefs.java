/*
 * Reads and writes news start counters and ad-enable flags in the private "application"
 * SharedPreferences file. Every method opens that file through the Context it is given, so callers
 * share state only through these keys. Both ad flags read true until written. disableHomeAds
 * writes false for home ads, and nothing here changes the channel flag or the channel count.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class NewsPrefs {
	/**
	 * Package-visible so other classes in the package can open the same preferences file.
	 */
	static final String PREF_NAME = "application";
	private static final String KEY_TAB_START_COUNT = "news_channel_start_count";
	private static final String KEY_HOME_START_COUNT = "news_home_start_count";
	private static final String KEY_HOME_ADS_ENABLED = "news_home_ads_enabled";
	private static final String KEY_CHANNEL_ADS_ENABLED = "news_channel_ads_enabled";

	private static final String TAG = NewsPrefs.class.getSimpleName();

	public static int getChannelStartCount(final Context context) {
		return context.getSharedPreferences(PREF_NAME, 0).getInt(KEY_TAB_START_COUNT, 0);
	}

	public static int getHomeStartCount(final Context context) {
		return context.getSharedPreferences(PREF_NAME, 0).getInt(KEY_HOME_START_COUNT, 0);
	}

	public static void disableHomeAds(final Context context) {
		final SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
		editor.putBoolean(KEY_HOME_ADS_ENABLED, false);
		editor.commit();
	}

	public static boolean isChannelAdsEnabled(final Context context) {
		return context.getSharedPreferences(PREF_NAME, 0).getBoolean(KEY_CHANNEL_ADS_ENABLED, true);
	}

	public static boolean isHomeAdsEnabled(final Context context) {
		return context.getSharedPreferences(PREF_NAME, 0).getBoolean(KEY_HOME_ADS_ENABLED, true);
	}

	/**
	 * Reads the stored count, treats a negative value as 0 and commits count + 1, so a stored -3
	 * becomes 1. At Integer.MAX_VALUE nothing is written, so the counter stops there instead of
	 * wrapping to a negative number.
	 */
	public static void increaseHomeStartCount(final Context context) {
		final SharedPreferences sp = context.getSharedPreferences(PREF_NAME, 0);
		final int value = Math.max(0, sp.getInt(KEY_HOME_START_COUNT, 0));
		if (value < Integer.MAX_VALUE) {
			final String msg = "increaseHomeNewsStartCount##" + (value + 1);
			final SharedPreferences.Editor editor = sp.edit();
			editor.putInt(KEY_HOME_START_COUNT, value + 1);
			editor.commit();
		}
	}

}
