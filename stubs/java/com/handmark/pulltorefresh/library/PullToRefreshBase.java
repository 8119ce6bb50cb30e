/*
 * Stand-in for the pull-to-refresh library (the app used a fork of com.handmark's PullToRefresh, served by no
 * registry as a jar): a vertical layout with a header line over the wrapped view. Dragging down while the wrapped
 * view sits at its top shows the header; letting go past the header's height sets the refreshing state and calls
 * OnRefreshListener.onRefresh(); onRefreshComplete() hides the header again. Only the members the app calls.
 * The app's RefreshCallback / RefreshListener3 are OnRefreshListener, its PullYListener / HideListener is
 * OnPullYListener (told when a pull starts).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnPullYListener {
		void onHide();
	}

	private final TextView header;
	private final T refreshableView;
	private final int touchSlop;
	private OnRefreshListener refreshListener;
	private OnPullYListener pullYListener;
	private CharSequence lastUpdatedLabel;
	private boolean disableScrollingWhileRefreshing;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setPadding(0, touchSlop, 0, touchSlop);
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its first row at its top, so a downward drag pulls. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public final void setOnPullYListener(OnPullYListener listener) {
		pullYListener = listener;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	public final void setShowIndicator(boolean show) {
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
		if (header.getVisibility() == VISIBLE) {
			showHeader(refreshing ? "Refreshing..." : "Pull to refresh");
		}
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the refreshing state without calling the listener. */
	public final void setRefreshing() {
		refreshing = true;
		showHeader("Refreshing...");
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = false;
		header.setVisibility(GONE);
	}

	private void showHeader(String state) {
		header.setText(lastUpdatedLabel == null || lastUpdatedLabel.length() == 0 ? state : state + "\n" + lastUpdatedLabel);
		header.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return disableScrollingWhileRefreshing;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				startPull();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return disableScrollingWhileRefreshing;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!pulling && event.getY() - downY > touchSlop && isReadyForPull()) {
				startPull();
			}
			if (pulling) {
				showHeader(pullDistance(event) >= header.getHeight() ? "Release to refresh" : "Pull to refresh");
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				return false;
			}
			pulling = false;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(event) >= header.getHeight()) {
				setRefreshing();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else {
				header.setVisibility(GONE);
			}
			return true;
		default:
			return pulling;
		}
	}

	private void startPull() {
		pulling = true;
		showHeader("Pull to refresh");
		if (pullYListener != null) {
			pullYListener.onHide();
		}
	}

	private float pullDistance(MotionEvent event) {
		return (event.getY() - downY) / 2;
	}
}
