/*
 * Stand-in for the ad manager of the app's ad service (not rebuilt): it offers no ads, so the home page never
 * shows the "get the news app" dialog; a download it is asked for goes to the system as a plain link.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AdManager {
	private static AdManager instance;

	private AdManager() {
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public boolean isAdEnabled() {
		return false;
	}

	/** Whether the ad of the given channel is to be shown now. */
	public boolean shouldShowAd(String channel) {
		return false;
	}

	public void startDownload(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
