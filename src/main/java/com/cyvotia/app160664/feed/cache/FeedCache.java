package com.cyvotia.app160664.feed.cache;

import android.content.Context;

import com.cyvotia.app160664.cache.async.AsyncTTLCache;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.feed.provider.FeedProvider;
import com.cyvotia.app160664.util.StorageUtils;

/**
 * Cache object that contains all the feed references.  When initialized it will
 * configure the cache's ttl, max capacity in bytes and reap cycle.
 *
 */
public class FeedCache extends AsyncTTLCache<String, FeedCacheRef> {

	private FeedProvider feedProvider;
	
	public FeedCache(Context context) {
		// The capacities come from the feed.cache.* config keys. Without them the initial capacity
		// is 1 and the max capacity is 200.
		super(context, SystemConfig.getInstance().getIntProperty("feed.cache.initialCapacity", 1), SystemConfig.getInstance().getIntProperty("feed.cache.maxCapacity", 200));
	}
	
	public final FeedProvider getFeedProvider() {
		return feedProvider;
	}

	public final void setFeedProvider(FeedProvider feedProvider) {
		this.feedProvider = feedProvider;
	}

	/**
	 * Initialize function for get the feed cache setup.
	 */
	@Override
	public void init(Context context) {
		// The base cache is set up first. TTL, byte limit and reap cycle are applied on top of it.
		super.init(context);
		//set the ttl
		setDefaultTTL(SystemConfig.getInstance().getLongProperty("feed.cache.defaultTTL", -1L));

		//set max bytes
		if (StorageUtils.isExternalStorageAvailable()) {
			// The SD-card key and the internal key both default to 5242880 bytes (5 × 1024 ×
			// 1024). Only the key read changes.
			setMaxCapacityBytes(SystemConfig.getInstance().getLongProperty("feed.cache.maxSDCapacityBytes", 5242880L));
		} else {
			setMaxCapacityBytes(SystemConfig.getInstance().getLongProperty("feed.cache.maxCapacityBytes", 5242880L));
		}
	
		//set reap cycle
		setReapCycle(SystemConfig.getInstance().getLongProperty("feed.cache.reapCycle", -1L));
	}
				
	/**
	 * Ensures the new cached feed reference has a reference to the cache.
	 */
	@Override
	public boolean put(String key, FeedCacheRef value) {
		// Set the cache before inserting: FeedCacheRef's load methods dereference their cache
		// without a null check.
		value.setCache(this);
		return super.put(key, value);
	}

	/**
	 * Ensures the new cached feed reference has a reference to the cache.
	 */
	@Override
	public boolean put(String key, FeedCacheRef value, long ttl) {
		value.setCache(this);
		return super.put(key, value, ttl);
	}

	/**
	 * The last result is ignored for the feeds.
	 */
	@Override
	protected boolean ignoreLastResult() {
		return true;
	}
			
}
