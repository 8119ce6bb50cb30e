/*
 * Base receiver for three album-related actions, among them the favorite_album_list_changed
 * broadcast; subclasses supply onReceive and each activity registers it itself.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class AlbumUpdateReceiver extends BroadcastReceiver {
	
	private IntentFilter filter = new IntentFilter("ACTION_BOOT_TV_UPDATE_FROM_PUSH");

	public AlbumUpdateReceiver() {
		filter.addAction("favorite_album_list_changed");
		filter.addAction("album_detail_viewed");
	}

	public final void register(Activity activity) {
		activity.registerReceiver(this, filter);
	}

	/**
	 * Must follow register on the same activity, since Android throws IllegalArgumentException for
	 * a receiver that is not registered.
	 */
	public final void unregister(Activity activity) {
		activity.unregisterReceiver(this);
	}
}
