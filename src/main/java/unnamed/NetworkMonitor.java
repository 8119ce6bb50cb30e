package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.net.monitor.NetworkStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's connection: whether there is one, whether it is Wi-Fi, and, while listeners are added, news of each
 * change.
 */
public class NetworkMonitor {
	private final Context context;
	private final List<NetworkStatusListener> listeners = new CopyOnWriteArrayList<NetworkStatusListener>();
	private NetworkStatus last;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			NetworkStatus now = getStatus();
			if (now != last) {
				last = now;
				for (NetworkStatusListener l : listeners) {
					l.onNetworkStatusChanged(now);
				}
			}
		}
	};

	public NetworkMonitor(Context context) {
		this.context = context;
	}

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isNetworkAvailable() {
		return isConnected(context);
	}

	public boolean isWifi() {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public NetworkStatus getStatus() {
		if (!isNetworkAvailable()) {
			return NetworkStatus.NotReachable;
		}
		return isWifi() ? NetworkStatus.ReachableViaWiFi : NetworkStatus.ReachableViaWWAN;
	}

	/** "wifi", or the mobile network's kind (e.g. "LTE"); null without a network. */
	public String getNetworkTypeName() {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	public void addListener(NetworkStatusListener listener) {
		if (listeners.isEmpty()) {
			last = getStatus();
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		listeners.add(listener);
	}

	public void removeListener(NetworkStatusListener listener) {
		if (listeners.remove(listener) && listeners.isEmpty()) {
			context.unregisterReceiver(receiver);
		}
	}
}
