/*
 * Stand-in for the vendor map SDK (not obtainable): the map engine's network and permission callbacks.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
