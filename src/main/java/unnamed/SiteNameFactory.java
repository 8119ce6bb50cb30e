/*
 * Builds a SiteNameRegistry and returns the registered singleton, which may be an earlier object;
 * a null context gives null.
 */
package unnamed;

import android.content.Context;

public final class SiteNameFactory extends BaseService {
    public static Releasable create(Context paramContext) {
        if (paramContext != null) {
            new SiteNameRegistry(paramContext.getApplicationContext());
            return SiteNameRegistry.getInstance();
        }
        return null;
    }
}
