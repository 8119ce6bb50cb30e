package com.baidu.video.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.AppInfo;
import unnamed.NavigationActivity;

/**
 * The settings' About screen: the app's name and version.
 */
public class SettingsAboutActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(32, 32, 32, 32);
		about.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_version, AppInfo.versionName));
		setContentView(about);
	}
}
