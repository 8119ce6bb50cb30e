package unnamed;

import android.content.Context;
import android.os.Environment;

/**
 * Where the app keeps its files: a folder on external storage (cache, logs, downloads) and, for downloads, two
 * folders in the app's own storage.
 */
public final class StoragePaths {
	public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tvplay/";
	public static final String cacheDir = baseDir + "cache/";
	public static final String logDir = baseDir + "log/";
	public static final String externalFileDir = baseDir + "download/";
	public static String fileDir = externalFileDir;
	public static String playerFileDir = externalFileDir;

	static {
		Context app = DownloadApplication.getInstance();
		if (app != null) {
			fileDir = app.getFilesDir().getAbsolutePath() + "/download/";
			playerFileDir = app.getFilesDir().getAbsolutePath() + "/player/";
		}
	}

	private StoragePaths() {
	}
}
