/*
 * Stand-in for the vendor map SDK (not obtainable): keeps the map's centre and zoom level.
 */
package com.baidu.mapapi;

public class MapController {
	int zoom;
	int maxZoom;
	GeoPoint center;

	public void setZoom(int zoom) {
		this.zoom = maxZoom > 0 ? Math.min(zoom, maxZoom) : zoom;
	}

	public void setMaxZoomLevel(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}
}
