package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's build facts: distribution channel, version from the package, where updates are saved.
 */
public final class AppInfo {
	public static final String KEY_FIRST_LAUNCH = "key_first_launch";
	/** The distribution channel this build is made for. */
	public static final String channel = "1000a";
	public static int versionCode = 0;
	public static String versionName = "";
	public static String downloadDir = StoragePaths.baseDir + "update/";
	private static String customInfo = "";

	static {
		Context app = DownloadApplication.getInstance();
		if (app != null) {
			try {
				PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
				versionCode = info.versionCode;
				versionName = info.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private AppInfo() {
	}

	/** The label the app shows, or null if it has none. */
	public static String getAppName(Application app) {
		CharSequence label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo());
		return label == null ? null : label.toString();
	}

	/** What the app last told the update agent about itself. */
	public static String getExtraInfo() {
		return customInfo;
	}

	public static void setCustomInfo(String info) {
		customInfo = info == null ? "" : info;
	}
}
