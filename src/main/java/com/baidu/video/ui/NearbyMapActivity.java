package com.baidu.video.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.tvplay.R;

/**
 * The nearby map page, embedded in NearbyFragment's map tab: the map view (bmapView) and its
 * refresh button (refresh_view), which the fragment looks up in this activity's window.
 */
public class NearbyMapActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_map_activity);
	}
}
