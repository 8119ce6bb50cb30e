package com.baidu.video.ui;

import android.os.Bundle;

import unnamed.MoreAppsFragment;
import unnamed.NavigationActivity;

/**
 * Hosts MoreAppsFragment, the more-apps page opened from the settings.
 */
public class ThirdAppsActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreAppsFragment()).commit();
		}
	}
}
