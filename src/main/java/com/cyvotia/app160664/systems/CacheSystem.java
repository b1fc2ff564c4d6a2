/*
 * Builds the image and feed pipelines: downloaders, then providers, then caches, then the stores
 * that persist the caches. On create it loads the cache contents saved earlier. On destroy it
 * saves the contents and then shuts the caches and providers down. Pause and resume pass through
 * to both caches. save() and restore() use the fields set in doOnCreate, so they need a successful
 * create first.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.cache.store.AndroidCacheStore;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.feed.FeedReader;
import com.cyvotia.app160664.feed.cache.FeedCache;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.feed.cache.FeedCacheRefFactory;
import com.cyvotia.app160664.feed.provider.FeedProvider;
import com.cyvotia.app160664.feed.reader.CyvoTiaFeedReader;
import com.cyvotia.app160664.image.cache.ImageCache;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.image.cache.ImageCacheRefFactory;
import com.cyvotia.app160664.image.provider.ImageProvider;
import com.cyvotia.app160664.net.FallbackDownloader;
import com.cyvotia.app160664.net.HttpClientDownloader;
import com.cyvotia.app160664.net.IDownloader;
import com.cyvotia.app160664.net.URLDownloader;

public final class CacheSystem extends BaseSystem {
	private ImageCache imageCache;
	private FeedCache feedCache;
	private ImageProvider imageProvider;
	private FeedProvider feedProvider;
	private AndroidCacheStore<String, FeedCacheRef, FeedCache> feedStore;
	private AndroidCacheStore<String, ImageCacheRef, ImageCache> imageStore;
	private IDownloader imageDownloader;
	private IDownloader feedDownloader;
	

	@Override
	protected void doOnCreate(Context context) throws Exception {
		HttpClientDownloader imageHttpDownloader = new HttpClientDownloader(context);
		HttpClientDownloader feedHttpDownloader = new HttpClientDownloader(context);
		URLDownloader imageUrlDownloader = new URLDownloader(context);
		URLDownloader feedUrlDownloader = new URLDownloader(context);
	
		// The size limit defaults to 5 * 1024 * 1024 = 5,242,880 bytes unless the property
		// overrides it.
		imageHttpDownloader.setMaxDataSizeBytes(SystemConfig.getInstance().getLongProperty("image.provider.maxDataSizeBytes", 5 * 1024 * 1024L));
		feedHttpDownloader.setMaxDataSizeBytes(SystemConfig.getInstance().getLongProperty("feed.provider.maxDataSizeBytes", 5 * 1024 * 1024L));
		// Each URL downloader copies its HTTP partner's limit, so both downloaders in a pair share
		// one limit.
		imageUrlDownloader.setMaxDataSizeBytes(imageHttpDownloader.getMaxDataSizeBytes());
		feedUrlDownloader.setMaxDataSizeBytes(feedHttpDownloader.getMaxDataSizeBytes());
		// Each FallbackDownloader is given the HttpClient downloader first and the URL downloader
		// second.
		imageDownloader = new FallbackDownloader(imageHttpDownloader, imageUrlDownloader);	
		feedDownloader = new FallbackDownloader(feedHttpDownloader, feedUrlDownloader);
		

		imageDownloader.init(context);
		feedDownloader.init(context);
		
		imageProvider = new ImageProvider(imageDownloader);
		imageCache = new ImageCache(context);		
		imageCache.setImageProvider(imageProvider);
		imageCache.setObjectFactory(new ImageCacheRefFactory(imageCache));
		// The attempt limit defaults to 5 for each cache.
		imageCache.setMaxAttempts(SystemConfig.getInstance().getIntProperty("image.cache.maxAttempts", 5));
		imageCache.init(context);
		
		FeedReader feedReader = new CyvoTiaFeedReader();
		feedProvider = new FeedProvider(feedReader, feedDownloader);
		feedCache = new FeedCache(context);
		feedCache.setFeedProvider(feedProvider);
		feedCache.setObjectFactory(new FeedCacheRefFactory(feedCache));
		feedCache.setMaxAttempts(SystemConfig.getInstance().getIntProperty("feed.cache.maxAttempts", 5));
		feedCache.init(context);
		
		// The names "feed.cache" and "image.cache" key what each store saves. The same names must
		// be used when restoring.
		feedStore = new AndroidCacheStore<String, FeedCacheRef, FeedCache>("feed.cache");
		imageStore = new AndroidCacheStore<String, ImageCacheRef, ImageCache>("image.cache");
		
		// This has to come last, because restoring fills caches that must already be built and
		// initialised.
		restore(context);
	}

	@Override
	protected void doOnDestroy(Context context) throws Exception {
		// The contents are saved before destroy() shuts down the caches.
		save(context);
		// Stops the caches' reapers and the downloaders; the files stay for the next create.
		destroy(context);
	}
	
	
	@Override
	public void onPause(Context context) throws Exception {
		// The null checks let pause and resume run before doOnCreate has built the caches.
		if (imageCache != null) {
			imageCache.pause();
		}
		
		if (feedCache != null) {
			feedCache.pause();
		}
		
		super.onPause(context);
	}

	@Override
	public void onResume(Context context) throws Exception {
		if (imageCache != null) {
			imageCache.resume();
		}
		
		if (feedCache != null) {
			feedCache.resume();
		}
		
		super.onResume(context);
	}
	
	public final ImageCache getImageCache() {
		return imageCache;
	}

	public final FeedCache getFeedCache() {
		return feedCache;
	}
	
	/**
	 * Each store saves its own cache, feed first. An exception from the feed save stops the image
	 * save.
	 */
	public final void save(Context context) throws Exception {		
		feedStore.save(context, feedCache);				
		imageStore.save(context, imageCache);
	}
	
	public final void restore(Context context) throws Exception {
		feedStore.restore(context, feedCache);
		imageStore.restore(context, imageCache);
	}
	
	/**
	 * The caches are destroyed before the providers they fetch through. Each null check skips a
	 * part that was never built.
	 */
	public final void destroy(Context context) throws Exception {
		if (imageCache != null) {
			imageCache.destroy(context);
		}
		
		if (feedCache != null) {
			feedCache.destroy(context);
		}
		
		if (feedProvider != null) {
			feedProvider.destroy(context);
		}
		
		if (imageProvider != null) {
			imageProvider.destroy(context);
		}
	}
}
