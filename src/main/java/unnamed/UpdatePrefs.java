package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * What the update check remembers: whether the user declined the offered version at start-up, and
 * when an update was last accepted.
 */
public final class UpdatePrefs {
	private final SharedPreferences prefs;

	private UpdatePrefs(Context context) {
		prefs = context.getSharedPreferences("update", 0);
	}

	public static UpdatePrefs getInstance(Context context) {
		return new UpdatePrefs(context);
	}

	public void setIgnoreUpdate(boolean ignore) {
		prefs.edit().putBoolean("ignore_update", ignore).commit();
	}

	public boolean isIgnoreUpdate() {
		return prefs.getBoolean("ignore_update", false);
	}

	public void setUpdateDate(Date date) {
		prefs.edit().putLong("update_date", date.getTime()).commit();
	}
}
