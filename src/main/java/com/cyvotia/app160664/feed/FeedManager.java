package com.cyvotia.app160664.feed;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.feed.callback.FeedLoadCallBack;
import com.cyvotia.app160664.message.Messages;
import com.cyvotia.app160664.section.SectionAdapter;
import com.cyvotia.app160664.systems.LogSystem;

/**
 * Enables consumers to wrap generic feeds and make their lives a little easier.
 * You should start here if you want to load a feed...
 * 
 *
 */
public final class FeedManager {

	/**
	 * Created eagerly when the class loads, so every caller shares one instance and one current
	 * callback.
	 */
	private final static FeedManager instance  = new FeedManager();

	/**
	 * Only feed load callbacks are tracked, so each new feed load cancels the previous feed callback;
	 * album callbacks are never cancelled here.
	 */
	private FeedLoadCallBack currentCallback;

	public final static FeedManager getInstance() {
		return instance;
	}


	/*
	 * Loads a feed and displays it with an adapter.
	 * 
	 * @param source The activity that shows the feed
	 * @param url The given url of the feed (ie, might need a bit of parsing)
	 * @param section The section name, or null.
	 */
	public final FeedLoadCallBack loadFeed(BaseActivity source, String url, String section) {
		LogSystem.getLogger().info("Loading feed [" + url + "]");

		TextView loaderText = (TextView) source.findViewById(R.id.sliderText);
		loaderText.setText("Loading...");

		// cancel anything that's going on already
		if (currentCallback != null) {
			// Both the old callback and the cache's most recent request are cancelled before the
			// new load starts.
			currentCallback.cancel();
			SystemManager.getInstance().getCacheSystem().getFeedCache().cancelLast();
		}

		// load and show the loader
		SystemManager.getInstance().getViewSystem().showView(R.id.loaderview);

		currentCallback = new FeedLoadCallBack(source, url, section, R.id.feedview, Messages.FEED_LOADED);
		
		SystemManager.getInstance().getCacheSystem().getFeedCache().get(url, currentCallback);
		
		return currentCallback;

	}

	public final void loadAlbum(BaseActivity callingActivity, String url, String section) {
		LogSystem.getLogger().info("Loading album [" + url + "]");

		// Load the loading screen...
		TextView loaderText = (TextView) callingActivity.findViewById(R.id.sliderText);
		loaderText.setText("Loading...");
		SystemManager.getInstance().getViewSystem().showView(R.id.loaderview);

		// Album loads show the loader like feeds but their callbacks are not kept, so a later feed
		// load does not cancel them.
		FeedLoadCallBack callback = new FeedLoadCallBack(callingActivity, url, section, R.id.albumview, Messages.ALBUM_LOADED);
		
		// Fire the asynchronous feed load.  When it comes back, the
		// callback will ramp up all the spinners...
		SystemManager.getInstance().getCacheSystem().getFeedCache().get(url, callback);
	}

	/**
	 * Sections are bound at once without the loader view.
	 */
	public final void loadSections(BaseActivity source, AdapterView.OnItemClickListener clickListener) {
		ListView listview = (ListView) source.findViewById(R.id.section_list);
		SectionAdapter sectionAdapter = new SectionAdapter(source);
		listview.setAdapter(sectionAdapter);
		listview.setOnItemClickListener(clickListener);
	}
}
