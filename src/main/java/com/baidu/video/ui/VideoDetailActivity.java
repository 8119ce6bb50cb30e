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
		detailFragment = new VideoDetailFragment();
		detailFragment.setAlbum(getIntent().getStringExtra("videoid"), getIntent().getIntExtra("videoType", -1));
		detailFragment.setSlideAnimation(true);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, detailFragment).commit();
	}

	@Override
	public void onBackPressed() {
		if (!detailFragment.isAdded() || !detailFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
