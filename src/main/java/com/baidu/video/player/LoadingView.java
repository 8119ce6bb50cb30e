package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * The player's loading and buffering view: the buffered percentage and the download speed.
 */
public class LoadingView extends RelativeLayout {
	private TextView progressText;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressText = (TextView) findViewById(R.id.player_loading_text);
	}

	public void show() {
		updateProgress(0);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void updateProgress(int progress) {
		progressText.setText(getContext().getString(R.string.player_loading, progress));
	}

	/** The speed comes in bytes a second and shows in KB/s. */
	public void updateProgressAndSpeed(int progress, int speed) {
		progressText.setText(getContext().getString(R.string.player_loading_speed, progress, speed / 1024));
	}
}
