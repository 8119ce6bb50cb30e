package com.baidu.net.monitor;

/**
 * How the device reaches the network.
 */
public enum NetworkStatus {
	NotReachable, ReachableViaWiFi, ReachableViaWWAN
}
