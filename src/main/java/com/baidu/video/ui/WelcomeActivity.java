package com.baidu.video.ui;

import android.os.Bundle;

import com.baidu.tvplay.R;

import unnamed.NavigationActivity;
import unnamed.WelcomeFragment;

/**
 * The launcher activity: hosts WelcomeFragment, which runs the start-up and opens VideoActivity.
 */
public class WelcomeActivity extends NavigationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.welcome_frame, new WelcomeFragment()).commit();
		}
	}
}
