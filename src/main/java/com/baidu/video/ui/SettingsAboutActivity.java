package com.baidu.video.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.ThirdaryTitleBar;

import unnamed.AppInfo;
import unnamed.BackButtonClickListener;
import unnamed.NavigationActivity;

/**
 * The settings' About screen: a title bar whose back button closes it, and the app's name and version.
 */
public class SettingsAboutActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ThirdaryTitleBar titleBar = new ThirdaryTitleBar(this, null);
		titleBar.setTag(getString(R.string.settings_about));
		titleBar.setOnClickListener(new BackButtonClickListener(this));
		layout.addView(titleBar);
		TextView about = new TextView(this);
		about.setPadding(32, 32, 32, 32);
		about.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_version, AppInfo.versionName));
		layout.addView(about);
		setContentView(layout);
	}
}
