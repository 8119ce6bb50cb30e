/*
 * Creates a NavMenuManager from the application context and returns its singleton as a Releasable,
 * or null for a null context.
 */
package unnamed;

import android.content.Context;

public final class VideoServiceFactory extends BaseService {

	public static Releasable getVideoService(Context context) {
		Releasable r = null;
		if (context != null) {
			new NavMenuManager(context.getApplicationContext());
			r = NavMenuManager.getInstance();
		}
		return r;
	}

}
