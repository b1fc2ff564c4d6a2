package com.cyvotia.app160664.feed.cache;

import com.cyvotia.app160664.cache.ICacheableFactory;

/**
 * Really simple factory for generating new {@link FeedCacheRef} objects.
 *
 */

public class FeedCacheRefFactory implements ICacheableFactory<String, FeedCacheRef> {

	/**
	 * The feed cache instance set on the created references
	 */
	private FeedCache feedCache;
	
	/**
	 * default constructor 
	 * 
	 * @param feedCache the cache set on the created references
	 */
	public FeedCacheRefFactory(FeedCache feedCache) {
		this.feedCache = feedCache;
	}
	
	@Override
	public FeedCacheRef create(String url) {
		FeedCacheRef result = new FeedCacheRef();
		result.setUrl(url);
		// Attach the cache at creation so a new reference can reach the feed provider even before
		// it is put. put sets it again.
		result.setCache(feedCache);
		return result;
	}

}
