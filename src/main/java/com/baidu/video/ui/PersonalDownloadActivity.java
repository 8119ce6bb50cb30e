package com.baidu.video.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.tvplay.R;

import unnamed.NavigationActivity;
import unnamed.PersonalDownloadFragment;

/**
 * The downloads on a screen of their own (opened from the detail pages): PersonalDownloadFragment
 * with its back title bar.
 */
public class PersonalDownloadActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.content_frame);
		setContentView(frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new PersonalDownloadFragment()).commit();
		}
	}
}
