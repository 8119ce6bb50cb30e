package com.baidu.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The main screen's side menu. A view set with setAboveTouchInterceptor (a banner, a title bar, a
 * map) keeps the touches that start on it, so its own swipes don't drag the menu.
 */
public class SlidingMenu extends DrawerLayout {
	private View aboveTouchInterceptor;
	private final Rect hitRect = new Rect();

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAboveTouchInterceptor(View view) {
		aboveTouchInterceptor = view;
	}

	public void toggle() {
		if (isDrawerOpen(GravityCompat.START)) {
			closeDrawer(GravityCompat.START);
		} else {
			openDrawer(GravityCompat.START);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (aboveTouchInterceptor != null && aboveTouchInterceptor.isShown()
				&& !isDrawerOpen(GravityCompat.START)) {
			aboveTouchInterceptor.getGlobalVisibleRect(hitRect);
			if (hitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
