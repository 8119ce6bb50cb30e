package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage the downloads and the local video scan use: the external storage root while it is
 * mounted.
 */
public final class StorageManager {
	private static StorageManager instance;

	public static synchronized StorageManager getInstance() {
		if (instance == null) {
			instance = new StorageManager();
		}
		return instance;
	}

	/** The mounted external storage root, or "" when there is none. */
	public String getStoragePath() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}

	/** "total_size" and "aviable_size" in bytes of the download storage; 0 without storage. */
	public Bundle getStatus() {
		Bundle bundle = new Bundle();
		String path = getStoragePath();
		long total = 0, available = 0;
		if (!StringUtils.isEmpty(path) && new File(path).exists()) {
			StatFs fs = new StatFs(path);
			total = fs.getTotalBytes();
			available = fs.getAvailableBytes();
		}
		bundle.putLong("total_size", total);
		bundle.putLong("aviable_size", available);
		return bundle;
	}

	/** The roots to scan for video files. */
	public ArrayList<String> getScanDirs() {
		ArrayList<String> dirs = new ArrayList<String>();
		String path = getStoragePath();
		if (!StringUtils.isEmpty(path)) {
			dirs.add(path);
		}
		return dirs;
	}
}
