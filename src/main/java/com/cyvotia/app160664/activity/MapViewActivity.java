/*
 * Shows one place on a map. The "long", "lat" and "caption" extras become a GeoPoint with a single
 * marker overlay, and the map animates to that point. The parsed coordinates are kept in fields so
 * the find-address menu item can reverse-geocode them and hand the first address to a maps app
 * through a geo: URI. A result arriving with request code GOOGLE_MAP_VIEW finishes the activity.
 */
package com.cyvotia.app160664.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.map.MapOverlay;
import com.cyvotia.app160664.util.GeoUtils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends MapActivity {

	/**
	 * Decimal degrees exactly as parsed from the extras, kept for the geocoder.
	 */
	private double originalLong;
	private double originalLat;
	
	/**
	 * Request code checked in onActivityResult.
	 */
	public static final int GOOGLE_MAP_VIEW = 9000;
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.feed_map_view );
        MapView mapView = (MapView) findViewById( R.id.feed_map_view );
        mapView.setBuiltInZoomControls( true );

        String lon = getIntent().getExtras().getString( "long" );
        String lat = getIntent().getExtras().getString( "lat" );
        String name = getIntent().getExtras().getString( "caption" );

        // Double.parseDouble throws NullPointerException for a missing extra and
        // NumberFormatException for malformed text; neither is caught here.
        originalLong = Double.parseDouble( lon );
        originalLat = Double.parseDouble( lat );

        // GeoPoint takes whole microdegrees: 12.5 becomes 12500000.0 and then 12500000, while
        // intValue truncates toward zero, so -0.0000015 becomes -1.5 and then -1.
        Double longPoint = originalLong * 1E6;
		Double latPoint = originalLat * 1E6;

		// GeoPoint takes latitude first, then longitude.
		GeoPoint point = new GeoPoint( latPoint.intValue(), longPoint.intValue() );
		
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = getResources().getDrawable(R.drawable.maps_icon);
		MapOverlay itemizedoverlay = new MapOverlay(drawable);
		// The caption serves as both the title and the snippet of the marker.
		OverlayItem overlayitem = new OverlayItem(point, name, name);
		mapView.getController().animateTo(point);
		// A span of 10000 microdegrees is 0.01 degrees in each direction.
		mapView.getController().zoomToSpan(10000, 10000);
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
    }

    @Override
    protected boolean isRouteDisplayed() {
        // No route is drawn on this map.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        super.onCreateOptionsMenu( menu );
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.map_context_menu, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            case R.id.mnu_find_address:
            	// Reverse-geocode the original coordinates, take the first match, and open a geo:
            	// search URI for it in a maps app. If no address is found (a null or empty list),
            	// nothing happens. An IOException is reported.
            	Geocoder geocoder = new Geocoder( this, Locale.getDefault() );
        		try {
					// Asks for at most one result.
					List<Address> addresses = geocoder.getFromLocation( originalLat, originalLong, 1 );
					if (addresses != null && addresses.size() > 0) {
						Address addr = addresses.get( 0 );
						// A geo:0,0?q= URI asks the handling app to search for the query text
						// rather than to centre on coordinates.
						String address = "geo:0,0?q=" + GeoUtils.getAddressForMaps( addr );
						Uri geoUri = Uri.parse( address );
						Intent mapCall = new Intent(android.content.Intent.ACTION_VIEW, geoUri );
						startActivity( mapCall );
					}
				} catch (IOException e) {
					ErrorHandler.handleException( e );
				}
                // The item counts as handled even when no address was found.
                return true;
            default:
                return false;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if ( requestCode == GOOGLE_MAP_VIEW ) {
    		finish();
    	}
    }
}
