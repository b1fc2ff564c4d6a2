/*
 * Feeds the generic URL data provider with parsed feeds. The base class downloads through the
 * given downloader. This class names the cache file as the download target, creates an empty
 * result, and parses the downloaded stream with the feed reader into that result.
 */
package com.cyvotia.app160664.feed.provider;

import android.content.Context;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.feed.FeedReader;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.net.IDownloader;
import com.cyvotia.app160664.provider.UrlDataProvider;

import java.io.File;
import java.io.InputStream;

public class FeedProvider extends UrlDataProvider<Feed, FeedCacheRef, FeedProviderResult> {
    
    private FeedReader reader;
    
	public FeedProvider(FeedReader reader,
						IDownloader downloader) {
		super(downloader);
		this.reader = reader;
	}
	
	public void loadFromStream(Context context, FeedProviderResult result,
			FeedCacheRef cacheRef, InputStream is) throws Exception {
           
        // If the reader throws, the result keeps no feed and no success code, and the exception
        // goes to the caller.
        Feed feed = reader.read(is);
        
        result.setData(feed);
        result.setResult(Result.RESULT_SUCCESS);
	}

	public FeedProviderResult createResult() {
		return new FeedProviderResult();
	}

	public File getLocalFileForDownload(Context context, FeedCacheRef cacheRef) {
		// The cached reference decides where the download is written.
		return cacheRef.getFile(context);
	}

    public FeedReader getReader() {
        return reader;
    }

}
