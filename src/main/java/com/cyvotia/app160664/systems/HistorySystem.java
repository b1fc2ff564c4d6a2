/*
 * Handles app navigation through a History of locations, each made of a url, a section and a view
 * id. Forward navigation records the location, while reloads and back moves replay a location
 * without recording it. Each move opens a feed, opens an album, or switches to a plain view,
 * chosen by the view id, and the location last opened is kept in last.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.feed.FeedManager;
import com.cyvotia.app160664.feed.callback.FeedLoadCallBack;
import com.cyvotia.app160664.history.History;
import com.cyvotia.app160664.history.HistoryLocation;

public final class HistorySystem extends BaseSystem {
    private History history;
    private HistoryLocation last;
 

	@Override
	protected void doOnCreate(Context context) throws Exception {
		history = new History();
	}
	
	/**
	 * Uses history.previous(). It returns false when there is no history yet (before create) or no
	 * previous location.
	 */
	public boolean goToPrevious(BaseActivity source) {
		boolean retVal = false;
		
		if (history != null) {
			HistoryLocation previousLoc = history.previous();
			
			if (previousLoc != null) {
				last = previousLoc;
				go(source, last.url, last.section, last.view, false);
				
				retVal = true;
			}
		}
		
		return retVal;
	}
	
	/**
	 * Does the same as goToPrevious, but gets the location from history.peekPrevious() instead of
	 * previous().
	 */
	public boolean sneakPrevious(BaseActivity source) {
		boolean retVal = false;
		
		if (history != null) {
			HistoryLocation previousLoc = history.peekPrevious();
			
			if (previousLoc != null) {
				last = previousLoc;
				go(source, last.url, last.section, last.view, false);
				
				retVal = true;
			}
		}
		
		return retVal;
	}
	
	public final FeedLoadCallBack go(BaseActivity source, HistoryLocation location) {
		return go(source, location.url, location.section, location.view);
	}
	
	/**
	 * Reopens a location without adding it to the history.
	 */
	public final FeedLoadCallBack reload(BaseActivity source, String url, String section, int view) {
		return go(source, url, section, view, false);
	}
	
	public final FeedLoadCallBack go(BaseActivity source, String url, String section, int view) {
		return go(source, url, section, view, true);
	}
	
	private final FeedLoadCallBack go(BaseActivity source, String url, String section, int view, boolean addToHistory) {
		FeedLoadCallBack cb = null;
	
		// The history add returns the location, which becomes last.
		if (addToHistory) {
			last = history.add(url, section, view);
		}
		
		// Only a feed view returns a load callback. An album view and any other view id give null.
		switch (view) {
			case R.id.feedview: {
				cb = FeedManager.getInstance().loadFeed(source, url, section);
				break;
			}
			case R.id.albumview: {
				FeedManager.getInstance().loadAlbum(source, url, section);
				break;
			}
			default: {
				SystemManager.getInstance().getViewSystem().showView(view);
				break;
			}
		}
		
		return cb;
	}
	
	public final HistoryLocation getLast() {
		return last;
	}
}
