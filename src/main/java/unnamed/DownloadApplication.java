/*
 * Application subclass that stores itself in a weakly held static for global access. At startup it
 * installs a crash handler for uncaught exceptions and configures statistics reporting. It also
 * offers a cause-chain check for out-of-memory errors and a restart that schedules an activity
 * before exiting.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

public class DownloadApplication extends Application {
	static final String TAG = StringUtils2.getTag(DownloadApplication.class);

	/**
	 * Weak, so getInstance returns null before construction or after the instance is collected.
	 */
	private static WeakReference instance = null;

	Class restartActivityClass = null;
	long lastCrashTime = 0;

	public DownloadApplication() {
		instance = new WeakReference(this);
	}

	public static DownloadApplication getInstance() {
		return instance != null ? (DownloadApplication) instance.get() : null;
	}

	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		StatisticsReporter.configure(AppInfo.channel);
	}

	public String getBuildFlavor() {
		return null;
	}

	// True if the throwable or any of its causes is an OutOfMemoryError.
	static boolean isOutOfMemoryError(Throwable e) {
		// The class must match exactly, so subclasses of OutOfMemoryError are not counted, here or
		// in the loop.
		if (OutOfMemoryError.class.equals(e.getClass()))
			return true;
		for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
			if (OutOfMemoryError.class.equals(cause.getClass()))
				return true;
		}
		return false;
	}

	public static void restartApp(Class activityClass) {
		Log.e(TAG, "about to restart the app with: " + activityClass.getName());
		DownloadApplication app = getInstance();
		Intent mStartActivity = new Intent(app.getApplicationContext(),
				activityClass);
		PendingIntent mPendingIntent = PendingIntent.getActivity(
				app.getBaseContext(), 0, mStartActivity, 0);
		AlarmManager mgr = (AlarmManager) app
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires 100 ms from now, after System.exit has ended this process, so the
		// activity starts in a new process; the exit status is 2.
		mgr.set(AlarmManager.RTC, 100L + System.currentTimeMillis(),
				mPendingIntent);
		System.exit(2);
	}
}
