package com.cyvotia.app160664.feed.cache;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.cache.remote.RemoteCachePersistable;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.feed.provider.FeedProviderResult;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * A cache entry reference for a feed.
 *
 */
public class FeedCacheRef extends RemoteCachePersistable {

	/**
	 * The feed data. 
	 */
	private Feed feed;
	
	/**
	 * The parent cache that manages the references
	 */
	private FeedCache cache;
	
	/**
	 * The title of the feed.  Not to be confused with the title on the {@link Feed}
	 * object.
	 */
	private String title;
	
	/**
	 * Gets the feed data
	 * 
	 * @return the feed data
	 */
	public Feed getFeed() {
		return feed;
	}

	@Override
	public boolean isDataLoaded(Context context) {
		// A reference counts as loaded only while it holds a feed. onRemove clears the feed, so a
		// removed reference reports as not loaded.
		return (feed != null);
	}
	
	/**
	 * Cleanup when we're removing the feed from the cache by dropping the reference
	 * to the feed data.
	 */
	@Override
	public boolean onRemove(Context context, boolean deleteFile) {
		// Drop the feed data before the base removal runs.
		feed = null;
		return super.onRemove(context, deleteFile);
	}

	/**
	 * The save operation does nothing for the {@link FeedCacheRef}.
	 * 
	 * @param context not used in this case
	 * 
	 * @return always <code>true</code>
	 * 
	 * @throws Exception not used in this case
	 */
	@Override
	public boolean save(Context context) throws Exception {
		// Nothing is written here. The file read by loadFromLocalStore is never written by this
		// class.
		return true;
	}

	/**
	 * Loads a feed from local disk using the reader of the cache's feed provider.
	 */
	@Override
	protected <T> int loadFromLocalStore(Context context, ICallback<T> callback) {
		int result = 0;
		
		//use the filename, generated from the source url to get the cached feed
		File file = getFile(context);
		LogSystem.getLogger().debug("Loading feed from [" + file.getAbsolutePath() + "]");

		//check if the file exists								
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);

				//read it in
				feed = cache.getFeedProvider().getReader().read(is);
				// A null feed or empty entries gets the same code as a missing file.
				if ((feed != null) && (feed.getEntries() != null) && (feed.getEntries().size() > 0)) {
					result = Result.RESULT_SUCCESS_FILE;
					
					//next check the expiration
					long maxFeedAge = SystemManager.getInstance().getConfigSystem().getSysConfig().getLongProperty("feed.max.life", -1L);
					// feed.max.life is in milliseconds and is compared with the file's age. Zero
					// or negative turns the check off; 3600000 expires files older than one hour.
					// The expired feed stays assigned.
					if (maxFeedAge > 0) {
						long lastModified = file.lastModified();
						long currTime = System.currentTimeMillis();
						// File.lastModified() returns 0 when it can't be read, so the age becomes
						// huge and the file counts as expired.
						long diff = currTime - lastModified;
						if (diff > maxFeedAge) {
							// It's expired. The code carries the success bit, so the expired feed
							// still shows when the provider can't load a new one.
							result = Result.RESULT_SUCCESS_EXPIRED;
						}
					}
				} else {
					//no entries were read
					result = Result.RESULT_FAIL_NOT_FOUND;
				}
			} catch (FileNotFoundException e) {
				// The file can vanish after exists(); that case gets the missing-file code.
				ErrorHandler.handleException(e);
				result = Result.RESULT_FAIL_NOT_FOUND;
			} catch (SAXException e) {
				ErrorHandler.handleException(e);
				result = Result.RESULT_FAIL_BAD_FEED;
			} catch (DOMException e) {
				ErrorHandler.handleException(e);
				result = Result.RESULT_FAIL_BAD_FEED;
			} catch (ParserConfigurationException e) {
				ErrorHandler.handleException(e);
				result = Result.RESULT_FAIL_INTERNAL_ERROR;
			} catch (IOException e) {
				// FileNotFoundException is an IOException, so its catch must stay above this one.
				ErrorHandler.handleException(e);
				result = Result.RESULT_FAIL_IO_ERROR;
			} catch (Exception e) {
				ErrorHandler.handleException(e);
				// This also catches a NullPointerException from a missing cache or feed provider,
				// since this method doesn't check them.
				result = Result.RESULT_FAIL_UNKNOWN;
			} finally {
				if (is != null) {
					// A close failure is reported but leaves the result unchanged.
					try { is.close(); }catch(IOException e){ErrorHandler.handleException(e);}
				}
			}
		} else {
			//no file, so make sure our resulting value indicates this
			LogSystem.getLogger().debug("File [" + file.getAbsolutePath() + "] does not exist");
			result = Result.RESULT_FAIL_NOT_FOUND;
		}
		
		return result;		
	}

	/**
	 * Uses the feed provider of the cache to look up the referenced feed.
	 * 
	 * @param context transient data passed into the provider
	 * @param callback callback which will receive the events from the provider
	 * 
	 * @return the response code of the load
	 */
	@Override
	protected <T> int loadFromProvider(Context context, ICallback<T> callback) {
		int result;
		if (cache.getFeedProvider() != null) {
			FeedProviderResult providerResult = cache.getFeedProvider().getData(context, this, callback);
			// The provider's own code stands when it returns no data. It is replaced only when
			// data arrives.
			result = providerResult.getResult();
			if (providerResult.getData() != null) {
				// A feed with no entries is still kept, so isDataLoaded returns true even though
				// the load reports failure.
				feed = providerResult.getData();
				if ((feed != null) && (feed.getEntries() != null) && (feed.getEntries().size() > 0)) {
					result = Result.RESULT_SUCCESS;
				} else {
					//the feed has no entries
					result = Result.RESULT_FAIL_BAD_FEED;
				}
			}
		} else {
			//no provider available
			result = Result.RESULT_FAIL_NO_PROVIDER;
		}
		return result;		
	}
	
	public final FeedCache getCache() {
		return cache;
	}

	/**
	 * Called by FeedCache.put and by FeedCacheRefFactory.
	 */
	protected final void setCache(FeedCache cache) {
		this.cache = cache;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
	
}
