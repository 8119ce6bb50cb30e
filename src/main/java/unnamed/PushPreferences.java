package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.video.VideoApplication;

/**
 * The push channel's own store (token, app id, message ids), in the app's shared preferences "push".
 */
public final class PushPreferences {
	private PushPreferences() {
	}

	private static SharedPreferences prefs() {
		return VideoApplication.getInstance().getSharedPreferences("push", Context.MODE_PRIVATE);
	}

	public static String get(String key, String def) {
		return prefs().getString(key, def);
	}

	public static void put(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	public static boolean contains(String key) {
		return prefs().contains(key);
	}

	/** Writes the store to disk now. */
	public static void commit() {
		prefs().edit().commit();
	}

	/** The number stored under key, 0 when there is none. */
	public static int getValue(String key) {
		return Integer.parseInt(get(key, "0"));
	}

	/** The first message number and the one the server will send next. */
	public static void setMessageIds(long first, long expected) {
		prefs().edit().putString("first_msg_id", String.valueOf(first))
				.putString("expect_msg_id", String.valueOf(expected)).apply();
	}
}
