/*
 * Stand-in for one of the update SDK's log managers (it can't be had): it only names the cache file and the
 * server path its logs would go to; the app's code logs nothing through it.
 */
package unnamed;

import android.content.Context;

public class ActivityLogManager {
	private static ActivityLogManager instance;
	final String cacheName;
	final String path;

	private ActivityLogManager(String cacheName, String path) {
		this.cacheName = cacheName;
		this.path = path;
	}

	public static synchronized ActivityLogManager getInstance(Context context, String cacheName, String path) {
		if (instance == null) {
			instance = new ActivityLogManager(cacheName, path);
		}
		return instance;
	}
}
