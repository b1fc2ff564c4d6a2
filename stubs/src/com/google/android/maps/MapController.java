package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on's MapController (map renderer): keeps the centre it is
 * moved to.
 */
public class MapController {

	GeoPoint center;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
	}
}
