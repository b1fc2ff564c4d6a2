package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on's OverlayItem (map renderer): a point with a title; the
 * snippet is not kept.
 */
public class OverlayItem {

	private final GeoPoint point;
	private final String title;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
