/*
 * Answers connectivity questions from the active network that a ConnectivityManager reports, and
 * stores a no-Wi-Fi prompt flag in the "setting" preferences. The application context and both
 * system services are fetched once when the class loads and are shared by every method. Each query
 * reads the active network afresh, and when there is no active network every network check returns
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.video.VideoApplication;

public final class NetworkUtils {
	private static Context appContext = VideoApplication.getInstance();
	private static ConnectivityManager connectivityManager = (ConnectivityManager) appContext
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	private static TelephonyManager telephonyManager = (TelephonyManager) appContext
			.getSystemService(Context.TELEPHONY_SERVICE);

	/**
	 * Returns true when the flag has never been written.
	 */
	public static boolean getNoWifiPrompt() {
		if (appContext == null) {
			return false;
		}

		SharedPreferences sp = appContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getBoolean("no_wifi_prompt", true);
	}

	public static void setNoWifiPrompt(final boolean b) {
		// commit writes synchronously, so a following getNoWifiPrompt sees the new value.
		appContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE).edit()
				.putBoolean("no_wifi_prompt", b).commit();
	}

	/**
	 * Network type 9, type 6, or Wi-Fi as judged by isWifi counts as high speed; any other type,
	 * or no active network, returns false.
	 */
	public static boolean isHighSpeedNetwork() {
		boolean isHighSpeed = false;
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isNot3G = (networkInfo != null && networkInfo.getType() == 9);

		if (isNot3G || isWifi()) {
			isHighSpeed = true;
		} else {
			networkInfo = connectivityManager.getActiveNetworkInfo();
			boolean isLTE = (networkInfo != null && networkInfo.getType() == 6);
			if (isLTE) {
				isHighSpeed = true;
			}
		}
		return isHighSpeed;
	}

	public static boolean isMobileNetwork() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.getType() == 0);
	}

	public static boolean isWifi() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.getType() == 1);
	}

	public static boolean isConnected() {
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * Unlike isConnected, which only checks that an active network exists, this also requires
	 * NetworkInfo.isAvailable.
	 */
	public static boolean isAvailable() {
		NetworkInfo aInfo = connectivityManager.getActiveNetworkInfo();
		return aInfo != null && aInfo.isAvailable();
	}

	public static boolean isWapProxy() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getExtraInfo() != null) {
			// Case-sensitive suffix check on the network's extra info, so "net.wap" matches but
			// "NET.WAP" does not.
			return networkInfo.getExtraInfo().endsWith("wap");
		}
		return false;
	}
}
