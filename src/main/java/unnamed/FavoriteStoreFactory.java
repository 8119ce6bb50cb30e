/*
 * Builds a FavoriteStoreImpl on the application context and returns the shared instance, which is
 * the first store created since the last release.
 */
package unnamed;

import android.content.Context;

public final class FavoriteStoreFactory extends BaseService {

	public static Releasable create(Context context) {
		new FavoriteStoreImpl(context.getApplicationContext());
		return FavoriteStoreImpl.getInstance();
	}
}
