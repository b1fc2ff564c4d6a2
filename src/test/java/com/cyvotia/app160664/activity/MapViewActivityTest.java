/*
 * Tests MapViewActivity with a shadow Geocoder whose getFromLocation returns whatever list the
 * static addresses field holds, null included. open starts the activity with lat, long and caption
 * extras as strings. The map centres on that point with one marker, and the find address menu
 * opens a geo intent built from the address found, or opens nothing when none is found.
 */
package com.cyvotia.app160664.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.map.MapOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 11: the map of an entry's point and its "find address" menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapViewActivityTest.HostGeocoder.class)
public class MapViewActivityTest {

	/** The host's geocoder, answering every point with the addresses a test sets. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		/**
		 * Static, so each test sets it before the lookup; the shadow ignores the point and the
		 * maximum.
		 */
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			return addresses;
		}
	}

	private static MapViewActivity open() {
		// Coordinates travel as strings, not doubles.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
				.putExtra("lat", "51.5").putExtra("long", "-0.1234567").putExtra("caption", "Harbour talk");
		return Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
	}

	@Test
	public void markerAtPointAndFoundAddressOpensMapsApp() {
		Address address = new Address(Locale.UK);
		address.setFeatureName("Tower Bridge");
		address.setLocality("London");
		HostGeocoder.addresses = Collections.singletonList(address);
		MapViewActivity map = open();

		MapView view = (MapView) map.findViewById(R.id.feed_map_view);
		// Microdegrees, truncated toward zero.
		assertEquals(51500000, view.getMapCenter().getLatitudeE6());
		assertEquals(-123456, view.getMapCenter().getLongitudeE6());
		OverlayItem marker = ((MapOverlay) view.getOverlays().get(0)).getItem(0);
		// The marker holds the very GeoPoint object used as the map centre.
		assertSame(view.getMapCenter(), marker.getPoint());
		assertEquals("Harbour talk", marker.getTitle());

		shadowOf(map).clickMenuItem(R.id.mnu_find_address);
		Intent geo = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The query joins the feature name and locality with a space, after a fixed 0,0 point.
		assertEquals("geo:0,0?q=Tower Bridge London", geo.getDataString());
	}

	@Test
	public void noAddressFoundOpensNothing() {
		HostGeocoder.addresses = Collections.emptyList();
		MapViewActivity map = open();
		shadowOf(map).clickMenuItem(R.id.mnu_find_address);
		assertNull(shadowOf(map).getNextStartedActivity());
		// without a geocoder backend the lookup gives null
		HostGeocoder.addresses = null;
		// A null result must open nothing, just as an empty list does.
		shadowOf(map).clickMenuItem(R.id.mnu_find_address);
		assertNull(shadowOf(map).getNextStartedActivity());
	}
}
