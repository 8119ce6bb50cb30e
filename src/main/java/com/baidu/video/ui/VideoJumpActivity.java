package com.baidu.video.ui;

import android.os.Bundle;

import unnamed.NavigationActivity;
import unnamed.VideoJumpFragment;

/**
 * Entry for links from outside the app: hands its intent (extras vid, vtype, site, episode, year, title,
 * refer, imgurl, action) to VideoJumpFragment, which plays the episode or opens its detail page.
 */
public class VideoJumpActivity extends NavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object existing = getSupportFragmentManager().findFragmentById(android.R.id.content);
		boolean isNew = !(existing instanceof VideoJumpFragment);
		VideoJumpFragment fragment = isNew ? new VideoJumpFragment() : (VideoJumpFragment) existing;
		fragment.parseIntent(getIntent());
		if (isNew) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	/** The jump screen keeps no back stack: going back, as its fragment does once it has handed on, closes it. */
	@Override
	public void onBackPressed() {
		finish();
	}
}
