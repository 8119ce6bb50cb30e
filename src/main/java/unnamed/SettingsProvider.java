/*
 * Creates one AppSettings on the application context on first use and returns it afterwards; a
 * null context returns null and creates nothing.
 */
package unnamed;

import android.content.Context;

public final class SettingsProvider
  extends BaseService
{
  private static Releasable instance = null;

  public static synchronized Releasable getInstance(Context context)
  {
    if (context != null)
    {
      if (instance == null)
      	instance = new AppSettings(context.getApplicationContext());
      return instance;
    }
    return null;
  }
}
