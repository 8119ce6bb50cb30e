package com.baidu.video.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import unnamed.PlaybackCallback;

/**
 * A seek bar standing upright, the maximum at the top, used for the volume; touches report to a PlaybackCallback.
 */
public class VerticalSeekBar extends AbsSeekBar {
	private PlaybackCallback callback;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.seekBarStyle);
	}

	public void setOnSeekBarChangeListener(PlaybackCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (callback != null) {
				callback.onStart();
			}
			// fall through: the touch point sets the value too
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
			progress = Math.max(0, Math.min(getMax(), progress));
			setProgress(progress);
			if (callback != null) {
				callback.onProgress(progress);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					callback.onStop();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
