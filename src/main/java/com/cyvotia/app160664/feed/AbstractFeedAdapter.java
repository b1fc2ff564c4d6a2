package com.cyvotia.app160664.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.ui.ViewHolder;
import com.cyvotia.app160664.util.StringUtils;
import com.cyvotia.app160664.util.Vector2D;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Used to bind feed data to individual feed elements.
 * 
 *
 */
public abstract class AbstractFeedAdapter<C extends ICallback<ImageCacheRef>> extends BaseAdapter {

	/**
	 * A null list counts as empty for getCount and getItem, but getView expects it to be set.
	 */
	private List<FeedEntry> entries;
	
	private boolean canReload = true;
	private boolean pendingReload = false;
	private LayoutInflater inflater;
	private C callback;
	private Feed feed;
	/**
	 * URLs already handed to the image cache, so rebinding a row does not request the same image
	 * again until reset or its bitmap is recycled.
	 */
	private Set<String> requests = null;
	
	private String url;
	
	protected Context context;

	public AbstractFeedAdapter(Context context, C callback) {

		inflater = LayoutInflater.from(context);
		this.callback = callback;
		requests = new TreeSet<String>();
		this.context = context;
	}

	public final List<FeedEntry> getEntries() {
		return entries;
	}

	public final void setEntries(List<FeedEntry> entries) {
		this.entries = entries;
	}

	public int getCount() {
		return (entries==null)?0:entries.size();
	}

	public Object getItem(int i) {
		return (entries==null)?null:entries.get(i);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clearing the requests lets every thumbnail be requested again on the next bind.
	 */
	public void reset() {
		LogSystem.getLogger().info("Adapter reset");
		if (requests != null) {
			requests.clear();
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final FeedEntry entry = entries.get(position);

		// Upon creation, we need to build the viewholder, and then store it with the view
		ViewHolder holder;
		final View view;
		// New rows build a ViewHolder once and keep it in the view tag; recycled rows reuse that
		// holder, so createView and initViewHolder run once per row view.
		if (convertView == null) {
			view = createView(inflater);
			
			// Initialize view fields
			holder = new ViewHolder();
			initViewHolder(view, holder);
			
			holder.imageView = getImageView(view);
			holder.imageView.setVisibility(View.GONE);
					
			view.setTag(holder);
			
		} else {
			view = convertView;
			holder = (ViewHolder)view.getTag();
		}
		
		holder.entry = entry;
		
		// Update the view holder with this entry's data
		try {
			// A failing subclass update is reported and the row is still returned, so one bad
			// entry does not break the list.
			updateViewHolder(view, holder, entry);
		} catch (Exception e) {
			ErrorHandler.handleException(e);
		}
		
		// Load the thumbnail
		String thumbnailUrl = entry.getThumbnailUrl();
		String imageUrl = null;
		
		// With no thumbnail URL, the full image URL is used instead.
		if (StringUtils.isNull(thumbnailUrl)) {
			imageUrl = entry.getImageUrl();
		} else {
			imageUrl = thumbnailUrl;
		}

		// make sure we have an image
		if (!StringUtils.isNull(imageUrl)) {
			LogSystem.getLogger().debug("Feed entry has image [" + imageUrl + "]");

			// we may have it in the cache
			ImageCacheRef thumbnailCacheRef = SystemManager.getInstance().getCacheSystem().getImageCache().get(imageUrl);

			// check for this
			boolean showThumbnail = false;
			if (thumbnailCacheRef!=null && thumbnailCacheRef.getThumbnail() != null) {
				// If it's recycled, force it to reload...
				if (thumbnailCacheRef.getThumbnail().isRecycled()) {
					// Dropping the URL from requests lets the branch below request the recycled
					// bitmap again.
					requests.remove(imageUrl);
				} else {
					showThumbnail = true;
				}
			}

			// check the image size
			if (showThumbnail) {
				Vector2D size = thumbnailCacheRef.getOriginalDimensions();
				// Width plus height must reach 100 to show: 40x50 gives 90 and stays hidden, 60x40
				// gives 100 and is shown.
				int total = size.x + size.y;
				if (total >= 100) {
					showThumbnail = true;
				} else {
					showThumbnail = false;
					LogSystem.getLogger().debug("image is too small ["+total+"], ");
				}
			}

			// ensure the viewholder has no image and is hidden
			holder.imageView.setImageBitmap(null);
			holder.imageView.setVisibility(View.GONE);


			if (showThumbnail) {
				// set the image
				holder.imageView.setImageDrawable(thumbnailCacheRef.getThumbnail());
				holder.imageView.setVisibility(View.VISIBLE);

			} else if (thumbnailCacheRef != null && !requests.contains(imageUrl)) {
				LogSystem.getLogger().debug("No image for [" + imageUrl +
						"], last result was [" + Result.decode(thumbnailCacheRef.getLastResult()) + "]. Requesting...");

				requests.add(imageUrl);

				// trigger cache loading
				SystemManager.getInstance().getCacheSystem().getImageCache().get(imageUrl, callback);
			} else if (thumbnailCacheRef == null) {
				LogSystem.getLogger().error("No cache record for [" + imageUrl +
				"].  This should not happen. Check the cache factory for this type.");
			}
		} else {
			LogSystem.getLogger().debug("Feed entry has NO image");
			holder.imageView.setImageBitmap(null);
			holder.imageView.setVisibility(View.GONE);
		}

		return view;
	}
	
	/*
	 * Clients implement this method to create a view from the layout inflater for this
	 * layout.
	 * 
	 * @param layoutInflater
	 * @return
	 */
	public abstract View createView(LayoutInflater layoutInflater);
	
	/*
	 * Fills the view holder for the current row.  Each client implementation needs
	 * to store it's own data.
	 * 
	 * @param view The row view.
	 */
	public abstract void initViewHolder(View view, ViewHolder holder);
	
	/*
	 * Updates the view holder of a row with the data of the given entry.
	 * 
	 * @param holder
	 */
	public abstract void updateViewHolder(View rowView, ViewHolder holder, FeedEntry entry);
	
	/*
	 * Expects an ImageView in the 'convertView' that represents this row.
	 * Subclasses will find it somewhere and return it.
	 * 
	 * @param convertView
	 * @return
	 */
	public abstract ImageView getImageView(View convertView);

	/**
	 * Reload flags are read and written from more than one thread, so the accessors lock the
	 * adapter.
	 */
	public final synchronized boolean isCanReload() {
		return this.canReload;
	}

	/*
	 * Sets the reload status.
	 * 
	 * @param canReload
	 */
	protected final synchronized void setCanReload(boolean canReload) {
		this.canReload = canReload;
	}

	public synchronized void markReloadPending() {
		pendingReload = true;
	}

	public synchronized void clearReloadPending() {
		pendingReload = false;
	}

	public synchronized boolean isPendingReload() {
		return pendingReload;
	}

	public final Feed getFeed() {
		return feed;
	}

	public final void setFeed(Feed feed) {
		this.feed = feed;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
