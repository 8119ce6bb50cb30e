/*
 * Returns NetworkMonitor's type name, or "connectionless" when the device is not connected or no
 * name is reported, so the result is never null.
 */
package unnamed;

import android.content.Context;

public class NetworkType {
	private static final String TAG = NetworkType.class.getSimpleName();

	public static String getNetworkType(final Context context) {
		NetworkMonitor connectionTypeChecker = new NetworkMonitor(context);
		String networkType;
		if(!NetworkMonitor.isConnected(context)) {
			networkType = "connectionless";
		} else {
			networkType = connectionTypeChecker.getNetworkTypeName();
			if(networkType == null) {
				networkType = "connectionless";
			}
		}
		return networkType;
	}
}
