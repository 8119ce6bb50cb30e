/*
 * Stand-in for the vendor map SDK (not obtainable): a plain view group that keeps its controller, overlays and
 * child views (bubbles placed by MapView.LayoutParams) and draws its overlays under the children, but no map tiles.
 * Drawing and taps use one plain projection: the controller's centre in the middle of the view, 256 * 2^zoom pixels
 * to 360 degrees; a tap goes to the overlays, topmost first, at its map point.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setDrawOverlayWhenZooming(boolean draw) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDragMode(int mode) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && controller.center != null) {
			GeoPoint point = fromPixels(Math.round(event.getX()), Math.round(event.getY()));
			for (int i = overlays.size() - 1; i >= 0 && !overlays.get(i).onTap(point, this); i--) {
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (controller.center != null) {
			for (Overlay overlay : overlays) {
				overlay.draw(canvas, this, false);
			}
		}
		super.dispatchDraw(canvas);
	}

	private double pixelsPerE6() {
		return 256.0 * (1 << controller.zoom) / 360e6;
	}

	Point toPixels(GeoPoint point) {
		return new Point(getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - controller.center.getLongitudeE6()) * pixelsPerE6()),
				getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - controller.center.getLatitudeE6()) * pixelsPerE6()));
	}

	GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(controller.center.getLatitudeE6() - (int) Math.round((y - getHeight() / 2) / pixelsPerE6()),
				controller.center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) / pixelsPerE6()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int x = 0;
			int y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				x = ((LayoutParams) child.getLayoutParams()).x;
				y = ((LayoutParams) child.getLayoutParams()).y;
			}
			int left = (r - l - child.getMeasuredWidth()) / 2 + x;
			int top = (b - t) / 2 + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int mode;
		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
