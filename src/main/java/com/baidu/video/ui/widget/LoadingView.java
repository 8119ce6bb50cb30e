package com.baidu.video.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.LoadingViewStartRunnable;

/**
 * Loading overlay: an animated image and a tip text.
 */
public class LoadingView extends RelativeLayout {
    private View animationView;
    private AnimationDrawable animationDrawable;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_view, this, true);
        animationView = findViewById(R.id.loading_image);
        textView = (TextView) findViewById(R.id.loading_text);
        // Touches on the overlay must not reach the content below it.
        setClickable(true);
    }

    /**
     * Type 1 covers the content with the page background; other types leave it visible. A null
     * message shows the default tip.
     */
    public final void setLoadingType(int type, String message) {
        if (type == 1) {
            setBackgroundResource(R.color.loading_background);
        } else {
            setBackgroundResource(0);
        }
        if (message == null) {
            textView.setText(R.string.loading);
        } else {
            textView.setText(message);
        }
        showLoading();
    }

    public final void setText(int resId) {
        textView.setText(resId);
    }

    public final void showLoading() {
        setVisibility(View.VISIBLE);
        post(new LoadingViewStartRunnable(this));
    }

    public final void hideLoading() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        super.onDetachedFromWindow();
    }

    public static View getAnimationView(LoadingView view) {
        return view.animationView;
    }

    public static AnimationDrawable getAnimationDrawable(LoadingView view) {
        return view.animationDrawable;
    }

    public static void setAnimationDrawable(LoadingView view, AnimationDrawable drawable) {
        view.animationDrawable = drawable;
    }
}
