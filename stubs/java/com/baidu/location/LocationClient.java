/*
 * Stand-in for the vendor location SDK (not obtainable): reports fixes from Android's LocationManager
 * (GPS when the option opens it, else the network provider) to the registered listeners on the main thread.
 * Coordinates are passed on as the platform gives them; no coordinate system is converted.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	private String provider() {
		return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
	}

	public void start() {
		if (started || manager == null) {
			return;
		}
		try {
			manager.requestLocationUpdates(provider(), Math.max(option.scanSpan, 0), 0f, updates, Looper.getMainLooper());
			started = true;
		} catch (RuntimeException e) {
			// provider missing or not allowed: no fix will come
		}
	}

	public void stop() {
		if (started) {
			manager.removeUpdates(updates);
			started = false;
		}
	}

	/** Asks for one fix: the provider's last known one is reported at once if there is one. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		Location last = null;
		try {
			last = manager.getLastKnownLocation(provider());
		} catch (RuntimeException e) {
			// provider missing or not allowed
		}
		if (last != null) {
			final Location fix = last;
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(fix);
				}
			});
		}
		return 0;
	}

	private void deliver(Location fix) {
		if (!started) {
			return;
		}
		BDLocation location = new BDLocation();
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
