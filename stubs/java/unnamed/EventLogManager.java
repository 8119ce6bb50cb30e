/*
 * Stand-in for one of the update SDK's log managers (it can't be had): it only names the cache file and the
 * server path its logs would go to; the app's code logs nothing through it.
 */
package unnamed;

import android.content.Context;

public class EventLogManager {
	private static EventLogManager instance;
	final String cacheName;
	final String path;

	private EventLogManager(String cacheName, String path) {
		this.cacheName = cacheName;
		this.path = path;
	}

	public static synchronized EventLogManager getInstance(Context context, String cacheName, String path) {
		if (instance == null) {
			instance = new EventLogManager(cacheName, path);
		}
		return instance;
	}
}
