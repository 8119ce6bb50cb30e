/*
 * Holds process-wide player settings in static fields; each init call overwrites them all with
 * fixed defaults, stores the context and works out isDebuggable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedList;
import java.util.List;

public class PlayerEnv {
   private static final String className = PlayerEnv.class.getSimpleName();
   private static String sslEnabled;
   private static String pendingUrl;
   private static String currentUrl;
   private static String strictMode;
   private static boolean isDebuggable = false;
   private static Context appContext = null;
   private static String tag = null;
   private static List queue;
   private static String version;
   
   public static void init(Context context) {
      boolean fallback = false;
      pendingUrl = null;
      appContext = context;
      version = "0.9.1.0";
      strictMode = "false";
      sslEnabled = "false";
      queue = new LinkedList();
      currentUrl = null;
    
      try {
         // Tests the debuggable bit (2) of the app's ApplicationInfo flags. If the package lookup
         // fails, the exception is printed and isDebuggable keeps its earlier value, which is
         // false unless a previous init set it.
         isDebuggable = (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags & 2) != 0?true:fallback;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
   }
}
