/*
 * Splash screen that starts the core systems in order and then opens MainActivity. With a splash
 * URL configured, it shows the splash layout, requests the feed for the last history location or
 * the home section, and starts a daemon SplashTimer. Main opens once the feed load reports back
 * and splash.min.ms has passed, or once splash.max.ms passes first, in which case the timer
 * cancels the load. Without a splash URL, or on any setup exception, main opens at once. Main is
 * started for a result, so this activity finishes when main returns.
 */
package com.cyvotia.app160664.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.Section;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.history.HistoryLocation;
import com.cyvotia.app160664.message.Messages;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.StringUtils;

public class SplashActivity extends BaseActivity {

	private long startTime;
	/**
	 * Volatile because the timer thread polls it while the UI thread sets it.
	 */
	private volatile boolean callbackComplete = false;
	/**
	 * Read and written only inside the synchronized goToStart.
	 */
	private boolean started = false;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		callbackComplete = false;
		try {
			// Order matters: each system below may use the ones created before it.
			SystemManager.getInstance().getLogSystem().onCreate( this );
			SystemManager.getInstance().getConfigSystem().onCreate( this );
			SystemManager.getInstance().getHistorySystem().onCreate( this );
			SystemManager.getInstance().getStorageSystem().onCreate( this );
			SystemManager.getInstance().getCacheSystem().onCreate( this );
			LogSystem.getLogger().info( "Splash Activity Starting" );

			String splashUrl = SystemManager.getInstance().getConfigSystem().getAppConfig().getSplashUrl();
			if ( !StringUtils.isNull( splashUrl ) ) {
				setContentView( R.layout.splash_screen );
				startTime = System.currentTimeMillis();
				// Defaults to 5000 ms. With the 3000 ms minimum default, main opens between about
				// 3000 and 5100 ms after startTime, because the timer polls every 100 ms.
				int maxTime = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty( "splash.max.ms", 5000 ); 
				HistoryLocation location = SystemManager.getInstance().getHistorySystem().getLast();
				String url; 
				if ( location != null ) {
					url = location.url;
				} else {
					Section homeSection = SystemManager.getInstance().getConfigSystem().getAppConfig().getHomeSection();
					url = homeSection.getUrl();
				}
				CancelableLoadCallback callback = new CancelableLoadCallback();
				SystemManager.getInstance().getCacheSystem().getFeedCache().get( url, callback );
				SplashTimer timer = new SplashTimer( maxTime, callback );
				// A daemon thread does not keep the process alive on its own.
				timer.setDaemon( true );
				timer.start();
			} else {
				goToStart();
			}
		} catch( Exception e ) {
			ErrorHandler.handleException( e );
			goToStart();
		}
	}

	private synchronized void goToStart() {
		// The load's message and the timer can both get here near the maximum time; only the
		// first opens main.
		if ( started ) return;
		started = true;
		LogSystem.getLogger().info( "Splash screen going to main..." );
		Intent intent = new Intent( this, MainActivity.class ); 
		startActivityForResult( intent, 0 );
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Any result from main, whatever its code, finishes the splash.
		finish();
	}
	
	@Override
	protected void handleThreadMessage( Message msg ) {
		// feed load finished
		if ( msg.what == Messages.FEED_LOADED ) {
			boolean waiting = false;
			try {
				// Set before the minimum-time check so the timer stops polling and does not cancel
				// the load during the remaining wait.
				callbackComplete = true;
				int minTime = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty( "splash.min.ms", 3000 );
				long current = System.currentTimeMillis();
				// Example: a load finishing 1200 ms after startTime with a 3000 ms minimum is
				// re-sent 1800 ms later; on that second pass the difference is at least 3000, so
				// main opens.
				long diff = current - startTime;
				if ( diff < minTime ) {
					// The rest of the minimum time passes on the message queue, not by blocking
					// the UI thread; the same message then comes back.
					waiting = getMessageHandler().sendEmptyMessageDelayed( Messages.FEED_LOADED, minTime - diff );
				}
			} catch( Exception e ) {
				ErrorHandler.handleException( e );
			} finally {
				// Main opens now when no delayed message was queued, either because the minimum
				// time had passed, the send returned false, or an exception occurred.
				if ( !waiting ) {
					goToStart();
				}
			}
		}
	}
	
	@Override
	public void overridePendingTransition( int enterAnim, int exitAnim ) {
		// Fade in and fade out are used whatever animations the caller asked for.
		super.overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	private final class SplashTimer extends Thread {

		int maxTime;
		CancelableLoadCallback callback;
		
		public SplashTimer( int maxTime, CancelableLoadCallback callback ) {
			this.maxTime = maxTime;
			this.callback = callback;
		}
		
		@Override
		public void run() {
			long updated = System.currentTimeMillis();
			// Checks every 100 ms until the maximum time since startTime has passed or the load
			// has completed; interrupts are ignored and the loop continues.
			while( (updated - startTime < maxTime) && !callbackComplete ) {
				try {
					Thread.sleep( 100 );
					updated = System.currentTimeMillis();
				} catch( InterruptedException e ) {}
			}
			// Still false only when the maximum time passed with no load message.
			if ( !callbackComplete ) {
				SystemManager.getInstance().getCacheSystem().getFeedCache().cancelLast();
				// Marking the callback cancelled stops a late completion from sending FEED_LOADED.
				callback.cancelled = true;
				goToStart();
			}
		}
	}
	
	private class CancelableLoadCallback implements ICallback<FeedCacheRef> {

		volatile boolean cancelled = false;
		
		@Override
		public void onComplete( FeedCacheRef model, Integer result ) {
			// Once the timer has set cancelled, a completion no longer sends FEED_LOADED.
			if ( !cancelled ) {
				getMessageHandler().sendEmptyMessage( Messages.FEED_LOADED );
			}
		}

		@Override
		public void onMessage( String text ) {}
	}
}
