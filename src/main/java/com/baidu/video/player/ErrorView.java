package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.ErrorViewCallbacks;
import unnamed.ErrorViewHideClickListener;
import unnamed.ErrorViewPlayClickListener;
import unnamed.ErrorViewRetryClickListener;
import unnamed.PlayData;

/**
 * Shown when a video fails to play: the error, and retry, search-in-browser, open-the-source-page and close
 * actions, handed to the callbacks (the presenter).
 */
public class ErrorView extends RelativeLayout {
	private ErrorViewCallbacks callbacks;
	private TextView messageView;
	private View webPlayButton;

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ErrorViewCallbacks getCallbacks(ErrorView view) {
		return view.callbacks;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageView = (TextView) findViewById(R.id.player_error_text);
		webPlayButton = findViewById(R.id.btn_error_webplay);
		ErrorViewPlayClickListener play = new ErrorViewPlayClickListener(this);
		findViewById(R.id.btn_error_search).setOnClickListener(play);
		webPlayButton.setOnClickListener(play);
		findViewById(R.id.btn_error_retry).setOnClickListener(new ErrorViewRetryClickListener(this));
		findViewById(R.id.btn_error_close).setOnClickListener(new ErrorViewHideClickListener(this));
	}

	public void setViewHolder(RelativeLayout holder) {
	}

	public void setOnControlOperateListener(ErrorViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Local files (category 4) have no source page to open. */
	public void setVideoFrom(int category) {
		webPlayButton.setVisibility(category == 4 ? View.GONE : View.VISIBLE);
	}

	public void show(int errorCode, PlayData playData) {
		messageView.setText(getContext().getString(R.string.player_error, errorCode));
		if (playData == null || playData.refer == null || playData.refer.length() == 0) {
			webPlayButton.setVisibility(View.GONE);
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void dismiss() {
		hide();
	}
}
