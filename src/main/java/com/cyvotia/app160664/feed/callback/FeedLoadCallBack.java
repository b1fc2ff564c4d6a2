package com.cyvotia.app160664.feed.callback;

import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.message.Messages;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.StringUtils;

/**
 * Forwards feed-load progress and completion to the activity's message handler, tagged with url,
 * section and list view id.
 */
public class FeedLoadCallBack implements ICallback<FeedCacheRef> {

	/**
	 * This is the URL of the feeds that is being loaded by this callback.  This value 
	 * is pushed back to results to ensure that the results can be correctly matched up
	 * with the UI if necessary.
	 */
	private String url;
	
	/**
	 * This is the section that the feed belongs to.  This value is pushed back to 
	 * results to ensure the results can be correctly matched up
	 * with the UI if necessary.
	 */
	private String section;
	
	/**
	 * The base android UI component that is associated with this load operation.  This 
	 * is used on a completion or message to ensure that the 
	 * messaging can find it's way back to the UI thread.
	 */
	private BaseActivity source;
	
	/**
	 * The listview component id that is sent back with the completion message.
	 */
	private int listViewId;
	
	/**
	 * The message id which will be routed to the UI to indicate the feed has 
	 * been successfully loaded.
	 */
	private int loadedMessage;
	
	/**
	 * When set, no messages are sent back to the UI anymore.  This does not cancel
	 * any existing operations, however any in progress
	 * will not generate any messages when complete. 
	 */
	private boolean cancelled = false;

	/**
	 * Creates a callback that notifies the given UI component on message/completion
	 * of a feed load.
	 * 
	 * @param source android UI component initiating the request.
	 * @param url that is being loaded
	 * @param section that the feed is loaded into
	 * @param listViewId id of the listview sent back with the completion message
	 * @param loadedMessage message id sent when the feed has been loaded
	 */
	public FeedLoadCallBack(BaseActivity source, String url, String section,
			int listViewId, int loadedMessage) {
		super();
		this.source = source;
		this.section = section;
		this.url = url;
		this.listViewId = listViewId;
		this.loadedMessage = loadedMessage;
	}
	
	/**
	 * Sets the cancelled flag to true indicating that no message or completion should
	 * be fired back to the registered UI 
	 */
	public final void cancel() {
		cancelled = true;
	}

	/**
	 * On completion of the async feed load, sends the loaded message (or the failure
	 * message) to the {@link BaseActivity} with the result, url, section and listview id.
	 * On success a status message with the feed title is sent as well.
	 */
	@Override
	public void onComplete(FeedCacheRef object, Integer result) {
		if (!cancelled) {
			
			//message sent when the load failed
			int event = Messages.FEED_ERROR;
			
			//based on the result value, setup the cache reference
			if ((result.intValue() & Result.MASK) == Result.SUCCESS) {
				// Any result outside the SUCCESS category sends FEED_ERROR.
				event = loadedMessage;
				if (object != null) {
					// The reference title becomes the section even when the section is null.
					object.setTitle(section);
				}
			} else {
				LogSystem.getLogger().warn("Feed load failed with error ["+Result.decode(result)+"]");
			}
			
			//create a bundle, populate with new values
			Bundle data = new Bundle();
			data.putString("url", url);
			data.putString("section", section);
			data.putInt("view", listViewId);
			// The raw result is sent on failure too, so the UI can tell the failure kinds apart.
			data.putInt("result", result);
			
			//create a new message and set the bundle
			Message msg = new Message();
			msg.setData(data);
			msg.what = event;
			source.getMessageHandler().sendMessage(msg);
			
			//also send a message to the status bar with the feed title
			if ((result.intValue() & Result.MASK) == Result.SUCCESS) {
				//create a bundle, populate with new values
				Bundle statusData = new Bundle();
				// A status text is sent only on success. It uses object without the null check
				// made above.
				statusData.putString("text", getFeedTitleText(object));
							
				//create a new message and set the bundle
				Message statusMsg = new Message();
				statusMsg.setData(statusData);
				statusMsg.what = Messages.STATUS_MSG;
				source.getMessageHandler().sendMessage(statusMsg);
			}			
		}
	}

	/**
	 * Generates a status message notification back to the UI component thread with the
	 * given text.
	 */
	@Override
	public void onMessage(String message) {
		if (!cancelled) {
			//create a bundle, populate with new values
			Bundle statusData = new Bundle();
			statusData.putString("text", message);
						
			//create a new message and set the bundle
			Message statusMsg = new Message();
			statusMsg.setData(statusData);
			statusMsg.what = Messages.STATUS_MSG;
			source.getMessageHandler().sendMessage(statusMsg);
		}
	}

	/**
	 * Title order: section first, then the reference title, then the feed's own title. The last
	 * step requires a loaded feed.
	 */
	private String getFeedTitleText(FeedCacheRef feedCacheRef) {
		String feedTitle = null;
		if (!StringUtils.isNull(section)) {
			//set the feed title from the section
			feedTitle = section;
		} else if (!StringUtils.isNull(feedCacheRef.getTitle())) {
			//if there was no section use the title of the reference
			feedTitle = feedCacheRef.getTitle();
		} else {
			//revert to the title of the feed 
			feedTitle = feedCacheRef.getFeed().getTitle();
		}
		
		return feedTitle;
	}
	
}
