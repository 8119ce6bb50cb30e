package com.baidu.video.ui;

import android.os.Bundle;

import unnamed.NavigationActivity;
import unnamed.VideoDetailFragment;

/**
 * Hosts VideoDetailFragment for the video named by the extras "videoid" and "videoType".
 */
public class VideoDetailActivity extends NavigationActivity {
	private VideoDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object existing = getSupportFragmentManager().findFragmentById(android.R.id.content);
		boolean isNew = !(existing instanceof VideoDetailFragment);
		detailFragment = isNew ? new VideoDetailFragment() : (VideoDetailFragment) existing;
		detailFragment.setAlbum(getIntent().getStringExtra("videoid"), getIntent().getIntExtra("videoType", -1));
		detailFragment.setSlideAnimation(true);
		if (isNew) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, detailFragment).commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (!detailFragment.isAdded() || !detailFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
