package com.baidu.video.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.BottomBarControl;
import unnamed.BottomBarSeekListener;
import unnamed.PlayerController;
import unnamed.StringUtils;

/**
 * The player's bottom bar: previous, play/pause, next, the seek bar with position and duration, and the volume
 * (0..150 gesture units over the music stream's 0..15). Actions go to the control (the presenter).
 */
public class BottomBar extends RelativeLayout implements View.OnClickListener {
	private BottomBarControl control;
	private SeekBar seekBar;
	private TextView positionText;
	private TextView durationText;
	private ImageButton playButton;
	private View lastButton;
	private View nextButton;
	private AudioManager audioManager;
	private int gestureVol = -1;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static BottomBarControl getControl(BottomBar bar) {
		return bar.control;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		seekBar = (SeekBar) findViewById(R.id.player_seekbar);
		seekBar.setOnSeekBarChangeListener(new BottomBarSeekListener(this));
		positionText = (TextView) findViewById(R.id.time_current);
		durationText = (TextView) findViewById(R.id.time_total);
		playButton = (ImageButton) findViewById(R.id.btn_play);
		lastButton = findViewById(R.id.btn_last);
		nextButton = findViewById(R.id.btn_next);
		playButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findViewById(R.id.btn_fit).setOnClickListener(this);
	}

	public void setViewHolder(RelativeLayout holder) {
	}

	public void setOnControlOperateListener(BottomBarControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View view) {
		if (control == null) {
			return;
		}
		int id = view.getId();
		if (id == R.id.btn_play) {
			// the engine's isBuffering toggles: true when it started again, false when it paused
			PlayerController engine = TestPlayer.getController((TestPlayer) getContext()).player;
			if (engine != null) {
				playButton.setSelected(!engine.isBuffering());
			}
		} else if (id == R.id.btn_next) {
			control.startPlayback();
		} else if (id == R.id.btn_last) {
			control.pausePlayback();
		} else if (id == R.id.btn_fit) {
			control.isSeekable();
		}
	}

	/** Takes up the music stream's volume, which may have changed while the player was away. */
	public void refresh() {
		gestureVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
	}

	public void volumeUp() {
		setIncreaseVol(10);
	}

	public void volumeDown() {
		setIncreaseVol(-10);
	}

	/** Adds gesture units (150 = full volume) and sets the music stream to a tenth of them. */
	public void setIncreaseVol(int delta) {
		if (gestureVol < 0) {
			gestureVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
		}
		gestureVol = Math.min(150, Math.max(0, gestureVol + delta));
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureVol / 10, 0);
	}

	public int getGestureVol() {
		return gestureVol;
	}

	public void hidePopups() {
	}

	public void setPrepared(boolean prepared) {
		seekBar.setEnabled(prepared);
	}

	public void setVideoDuration(int duration) {
		seekBar.setMax(duration);
		durationText.setText(StringUtils.formatDuration(duration));
	}

	public void setCurrentVideoPosition(int position) {
		seekBar.setProgress(position);
		positionText.setText(StringUtils.formatDuration(position));
	}

	public void setNextEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	public void setLastEnabled(boolean enabled) {
		lastButton.setEnabled(enabled);
	}

	public void setBarVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void hideBar() {
		setBarVisible(false);
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}
}
