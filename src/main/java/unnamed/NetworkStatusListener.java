package unnamed;

import com.baidu.net.monitor.NetworkStatus;

/**
 * Told by NetworkMonitor when the way the device reaches the network changes.
 */
public interface NetworkStatusListener {
	void onNetworkStatusChanged(NetworkStatus status);
}
