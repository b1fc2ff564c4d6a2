/*
 * Holds the feed produced by one provider load, next to the status code set on the base result.
 */
package com.cyvotia.app160664.feed.provider;

import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.provider.ProviderResult;

public class FeedProviderResult extends ProviderResult<Feed> {

	private Feed feed;
	
	public Feed getData() {
		return feed;
	}
	
	public void setData(Feed feed) {
		this.feed = feed;
	}

}
