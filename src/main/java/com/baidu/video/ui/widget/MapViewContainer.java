package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the nearby map. While it intercepts, the touches that start on it stay with the map, so
 * dragging the map doesn't drag the side menu or a pager around it.
 */
public class MapViewContainer extends FrameLayout {
	private boolean intercept;

	public MapViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAboveTouchInterceptor(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (intercept && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
