package com.baidu.video.ui;

import android.os.Bundle;

import unnamed.FeedbackFragment;
import unnamed.NavigationActivity;

/**
 * Hosts FeedbackFragment: the feedback form opened from the side menu and from the settings.
 */
public class FeedbackActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeedbackFragment()).commit();
		}
	}
}
