/*
 * Main screen of the app. onCreate sets the layout, starts the shared systems through
 * SystemManager and applies the configured theme. It then shows an ad or reclaims the ad space,
 * wires click listeners for the album grid, feed list and error button, loads the sections, and
 * opens either the last history location or the home section. Each lifecycle callback forwards to
 * SystemManager and reports exceptions to ErrorHandler. Messages other than status text go to the
 * message system, the back key walks history, and the menu opens the sections drawer or reloads
 * the current page.
 */
package com.cyvotia.app160664.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.album.listener.AlbumThumbnailOnClickListener;
import com.cyvotia.app160664.config.AppConfig;
import com.cyvotia.app160664.config.Section;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.error.ErrorPageButtonClickListener;
import com.cyvotia.app160664.feed.FeedManager;
import com.cyvotia.app160664.feed.listener.FeedEntryOnClickListener;
import com.cyvotia.app160664.message.Messages;
import com.cyvotia.app160664.section.SectionOnClickListener;
import com.cyvotia.app160664.util.DisplayUtils;
import com.cyvotia.app160664.util.StringUtils;

public class MainActivity extends BaseActivity {

	private View ad;
	private TextView statusBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		
		try {
			setContentView( R.layout.main );
			// SystemManager is started before any of its systems are read below.
			SystemManager.getInstance().onCreate( this );
			AppConfig appConfig =SystemManager.getInstance().getConfigSystem().getAppConfig();
			appConfig.getTheme().apply( this, appConfig.getAppName() );

			// The marker holds the ad view when ads are enabled; otherwise it is hidden.
			LinearLayout marker = (LinearLayout) findViewById( R.id.ad_marker );
			statusBar = (TextView) findViewById( R.id.sliderText );

			if ( SystemManager.getInstance().getAdSystem().isEnabled() ) {
				String adType = SystemManager.getInstance().getConfigSystem().getAppConfig().getAdType();
				ad = SystemManager.getInstance().getAdSystem().createAd( this, adType );
				marker.addView( ad );
				SystemManager.getInstance().getAdSystem().triggerUpdate( this, ad, adType );
			} else {
				marker.setVisibility( View.GONE );
				ViewGroup flipperView = (ViewGroup) findViewById( R.id.main_content_flipper );
				// With no ad, the content flipper gets new FrameLayout params that copy the width
				// and height of its old ones, plus a bottom margin of 32 dip from
				// DisplayUtils.getDIP.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( flipperView.getLayoutParams() );
				params.setMargins( 0, 0, 0, DisplayUtils.getDIP( 32 ) );
				flipperView.setLayoutParams( params );
			}
			

			GridView gridView = (GridView) findViewById( R.id.albumview );
			gridView.setOnItemClickListener( new AlbumThumbnailOnClickListener( this ) );
			ListView entryList = (ListView) findViewById( R.id.feedview );
			entryList.setOnItemClickListener( new FeedEntryOnClickListener( this ) );
			Button errorPageButton = (Button) findViewById( R.id.btn_errorview );
			errorPageButton.setOnClickListener( new ErrorPageButtonClickListener( this ) );

			// The same ad view goes to the section listener; it is null when ads are disabled.
			SectionOnClickListener listener = new SectionOnClickListener( this, ad );
			
			FeedManager.getInstance().loadSections( this, listener );
			
			// A saved last location takes priority. Without one, history starts at the home
			// section's url and name, with its section type mapped to a view number by the view
			// system.
			if ( SystemManager.getInstance().getHistorySystem().getLast() != null ) {
				SystemManager.getInstance().getHistorySystem().go( this, SystemManager.getInstance().getHistorySystem().getLast() );
			} else {
				Section homeSection = SystemManager.getInstance().getConfigSystem().getAppConfig().getHomeSection();	
				int type = SystemManager.getInstance().getViewSystem().getViewForType( homeSection.getSectionType() );
				SystemManager.getInstance().getHistorySystem().go( this, homeSection.getUrl(), homeSection.getSectionName(), type );
			}			
		} catch( Exception e ) {
			// A single catch covers all of setup, so an exception midway skips every later step
			// and is only reported.
			ErrorHandler.handleException( e );
		}
	}	
	
	@Override
	protected void handleThreadMessage( Message msg ) {		
		// status bar text update
		if ( msg.what == Messages.STATUS_MSG ) {
			String text = msg.getData().getString( "text" );
			// Text that StringUtils counts as empty leaves the status bar unchanged.
			if ( !StringUtils.isEmpty( text ) ) {
				statusBar.setText( text );
			}
		} else {
			// Every other message kind is handed to the message system together with this
			// activity.
			SystemManager.getInstance().getMessageSystem().handleMessage( this, msg );
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Here and in each lifecycle method below, SystemManager is told first, and because
			// its exception is caught and reported, the super call still runs.
			SystemManager.getInstance().onDestroy( this);
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			SystemManager.getInstance().onPause( this );
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			SystemManager.getInstance().onResume( this );
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
		}
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		try {
			SystemManager.getInstance().onStart( this );
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
		}
		super.onStart();
	}
	@Override
	protected void onStop() {
		try {
			SystemManager.getInstance().onStop( this );
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
		}		
		super.onStop();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// When history moved back, super.onKeyDown is skipped, so the default back handling
			// does not run; with no earlier location the key falls through to super.
			if ( SystemManager.getInstance().getHistorySystem().goToPrevious( this ) ) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnu_sections:
			// Opens the sections drawer only if the layout has one.
			SlidingDrawer drawer = (SlidingDrawer) findViewById( R.id.slider );
			if ( drawer != null ) {
				drawer.animateOpen();
			}			
			return true;
		case R.id.mnu_refresh:
			String url;
			String section;
			int view;
			// The page to refresh is chosen as in onCreate: the last history location, or else the
			// home section.
			if ( SystemManager.getInstance().getHistorySystem().getLast() != null ) {
				url =  SystemManager.getInstance().getHistorySystem().getLast().url;
				section = SystemManager.getInstance().getHistorySystem().getLast().section;
				view = SystemManager.getInstance().getHistorySystem().getLast().view;
			} else {
				Section homeSection = SystemManager.getInstance().getConfigSystem().getAppConfig().getHomeSection();
				url =  homeSection.getUrl();
				section = homeSection.getSectionName();
				view = SystemManager.getInstance().getViewSystem().getViewForType( homeSection.getSectionType() );
			}
			// The url's feed cache entry is removed before the reload so the reload does not find
			// it cached.
			SystemManager.getInstance().getCacheSystem().getFeedCache().remove( url, true );
			SystemManager.getInstance().getHistorySystem().reload( this, url, section, view );
			// The ad is refreshed only when an ad view was created in onCreate.
			if ( ad != null ) {
				SystemManager.getInstance().getAdSystem().triggerUpdate( this, ad, SystemManager.getInstance().getConfigSystem().getAppConfig().getAdType() );
			}
			return true;
		default:
			// Unknown items return false so other menu handling can take them.
			return false;
		}
	}
}
