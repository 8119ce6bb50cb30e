package com.baidu.vslib.update;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the server for a newer version of the app and downloads it.
 */
public class UpdateManager {
	public static final String TAG = UpdateManager.class.getSimpleName();

	/** The apps whose update package is downloading, by the hash of the app name. */
	public static final Map<Integer, Boolean> downloadingApps = new ConcurrentHashMap<Integer, Boolean>();

	/** True while an update package of the app is downloading. */
	public static boolean hasUpdate(String appName) {
		return downloadingApps.containsKey(appName.hashCode());
	}
}
