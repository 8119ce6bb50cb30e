package unnamed;

import android.util.Log;

/**
 * The app's uncaught-exception handler: an out-of-memory crash restarts the app at
 * restartActivityClass, unless the last one was less than 10 seconds ago; any other crash goes
 * to the handler that was there before.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e(DownloadApplication.TAG, "uncaught exception in " + thread.getName(), e);
		DownloadApplication app = DownloadApplication.getInstance();
		long now = System.currentTimeMillis();
		if (app != null && app.restartActivityClass != null && DownloadApplication.isOutOfMemoryError(e)
				&& now - app.lastCrashTime > 10000) {
			app.lastCrashTime = now;
			DownloadApplication.restartApp(app.restartActivityClass);
		} else if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
