/*
 * Stand-in for the update SDK's log store (it can't be had): the lines waiting for upload, kept in the app's
 * private file "kirin_all_log"; uploads go to KirinConfig.serverUrl + path.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class AllLogManager {
	private static AllLogManager instance;
	final File file;
	final String path;

	private AllLogManager(Context context, String path) {
		this.file = new File(context.getFilesDir(), "kirin_all_log");
		this.path = path;
	}

	public static synchronized AllLogManager getInstance(Context context, String path) {
		if (instance == null) {
			instance = new AllLogManager(context, path);
		}
		return instance;
	}

	/** True when there are lines to send. */
	public boolean canUpload() {
		return file.length() > 0;
	}
}
