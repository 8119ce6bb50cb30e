/*
 * Builds a SharedPrefStore and returns the registered singleton, which may be an earlier object; a
 * null context gives null.
 */
package unnamed;

import android.content.Context;

public final class PreferenceStoreFactory extends BaseService {
    public static Releasable create(Context paramContext) {
        if (paramContext != null) {
            new SharedPrefStore(paramContext.getApplicationContext());
            return SharedPrefStore.getInstance();
        }
        return null;
    }
}
