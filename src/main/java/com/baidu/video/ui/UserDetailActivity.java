package com.baidu.video.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

import unnamed.NavigationActivity;
import unnamed.NearbyVideoFragment;
import unnamed.UserDetailGestureListener;

/**
 * Hosts NearbyVideoFragment: the videos watched at the chosen hotspot of the list EXTRA_HOTSPOTS,
 * EXTRA_INDEX. A sideways fling goes to the previous or next hotspot.
 */
public class UserDetailActivity extends NavigationActivity {
	public static final String EXTRA_HOTSPOTS = "hotspots";
	public static final String EXTRA_INDEX = "index";
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;

	private NearbyVideoFragment videoFragment;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object existing = getSupportFragmentManager().findFragmentById(android.R.id.content);
		boolean isNew = !(existing instanceof NearbyVideoFragment);
		videoFragment = isNew ? new NearbyVideoFragment() : (NearbyVideoFragment) existing;
		videoFragment.setHotspots((ArrayList) getIntent().getSerializableExtra(EXTRA_HOTSPOTS),
				getIntent().getIntExtra(EXTRA_INDEX, 0));
		if (isNew) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, videoFragment).commit();
		}
		gestureDetector = new GestureDetector(this, new UserDetailGestureListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}

	public static int getSwipeMinDistance() {
		return SWIPE_MIN_DISTANCE;
	}

	public static int getSwipeMaxOffPath() {
		return SWIPE_MAX_OFF_PATH;
	}

	public static NearbyVideoFragment getPageSwitcher(UserDetailActivity activity) {
		return activity.videoFragment;
	}
}
