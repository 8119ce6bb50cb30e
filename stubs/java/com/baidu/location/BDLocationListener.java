/*
 * Stand-in for the vendor location SDK (not obtainable): receives the fixes of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
