package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * What the update check remembers: whether the user declined the offered version at start-up, and
 * when an update was last accepted.
 */
public final class UpdatePrefs {
	private static UpdatePrefs instance;
	private final SharedPreferences prefs;

	private UpdatePrefs(Context context) {
		prefs = context.getSharedPreferences("update", 0);
	}

	public static synchronized UpdatePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new UpdatePrefs(context.getApplicationContext());
		}
		return instance;
	}

	public void setIgnoreUpdate(boolean ignore) {
		prefs.edit().putBoolean("ignore_update", ignore).commit();
	}

	public void setUpdateDate(Date date) {
		prefs.edit().putLong("update_date", date.getTime()).commit();
	}
}
