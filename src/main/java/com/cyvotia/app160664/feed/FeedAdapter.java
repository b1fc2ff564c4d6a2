/*
 * Supplies the feed list's row layout, finds the row's views and fills them from one FeedEntry,
 * following the steps set by AbstractFeedAdapter.getView. For each newly inflated row, getView
 * calls createView, then initViewHolder, then getImageView, and stores the filled ViewHolder as
 * the row's tag. On every bind, new or recycled, it calls updateViewHolder and then loads the
 * thumbnail itself. Text colours are read from the app config theme through the SystemManager
 * singleton.
 */
package com.cyvotia.app160664.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.AppConfig;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.image.callback.ThumbnailLoadCallBack;
import com.cyvotia.app160664.ui.ViewHolder;
import com.cyvotia.app160664.util.StringUtils;

/**
 * Used to bind feed data to individual feed elements.
 * 
 *
 */
public class FeedAdapter extends AbstractFeedAdapter<ThumbnailLoadCallBack> {


	public FeedAdapter(Context context, ThumbnailLoadCallBack callback) {
		super(context, callback);
	}
	
	/**
	 * Passing null as the root returns the inflated row unattached, and its root layout parameters
	 * are not resolved against a parent.
	 */
	public View createView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.feed_entry, null);
	}

	/**
	 * The superclass hides this view at once and shows it only when a cached, unrecycled thumbnail
	 * has width plus height of at least 100.
	 */
	public ImageView getImageView(View view) {
		return (ImageView)view.findViewById(R.id.entryIcon);
	}
	
	/**
	 * Runs only once per inflated row, so anything set here survives recycling; the gray pubDate
	 * colour is never reapplied later.
	 */
	public void initViewHolder(View convertView, ViewHolder holder) {
		holder.row = (ViewGroup)convertView.findViewById(R.id.list_row);
		holder.title = (TextView)convertView.findViewById(R.id.entryTitle);
		holder.summary = (TextView)convertView.findViewById(R.id.entryDescription);
		holder.authorName = (TextView)convertView.findViewById(R.id.authorName);
		holder.pubDate = (TextView) convertView.findViewById(R.id.pubDate);
		
		holder.audioIcon = (ImageView)convertView.findViewById(R.id.entryAudioIcon);
		holder.geoIcon = (ImageView)convertView.findViewById(R.id.entryGeoIcon);
		holder.movieIcon = (ImageView)convertView.findViewById(R.id.entryMovieIcon);
		

		// Unlike updateViewHolder, these calls do not check for null, so the layout must contain
		// entryDescription, entryTitle and pubDate.
		holder.summary.setTextColor(SystemManager.getInstance().getConfigSystem().getAppConfig().getTheme().getDescriptionColor());
		holder.title.setTextColor(SystemManager.getInstance().getConfigSystem().getAppConfig().getTheme().getDescriptionTitleColor());	
		holder.pubDate.setTextColor(context.getResources().getColor(R.color.lightgray));
	}

	/**
	 * Runs for recycled rows too, so each optional view is set explicitly to VISIBLE or GONE;
	 * otherwise icons or text from an earlier entry would remain. Any exception thrown here is
	 * caught by getView and passed to ErrorHandler.
	 */
	public void updateViewHolder(View rowView, ViewHolder holder, FeedEntry entry) {
		String playableAudioUrl = entry.getPlayableAudioUrl();
		String playableVideoUrl = entry.getPlayableVideoUrl();
		String lat = entry.getGeoPointLat();

		AppConfig config = SystemManager.getInstance().getConfigSystem().getAppConfig();

		if (holder.movieIcon != null) {
			if (!StringUtils.isNull(playableVideoUrl)) {
				holder.movieIcon.setVisibility(View.VISIBLE);
			} else {
				holder.movieIcon.setVisibility(View.GONE);
			}
		}

		if (holder.audioIcon != null) {
			if (!StringUtils.isNull(playableAudioUrl)) {
				holder.audioIcon.setVisibility(View.VISIBLE);
			} else {
				holder.audioIcon.setVisibility(View.GONE);
			}
		}

		if (holder.geoIcon != null) {
			// Only the latitude string decides the geo icon; the longitude is not checked.
			if (!StringUtils.isNull(lat)) {
				holder.geoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.geoIcon.setVisibility(View.GONE);
			}
		}

		if (holder.title != null) {
			holder.title.setText(entry.getTitle());
			holder.title.setTextColor(config.getTheme().getDescriptionTitleColor());
		}

		if (holder.summary != null) {
			holder.summary.setText(entry.getSummary());
			holder.summary.setTextColor(config.getTheme().getDescriptionColor());
		}

		if (holder.authorName != null) {
			if (!StringUtils.isNull(entry.getAuthorName())) {
				holder.authorName.setVisibility(View.VISIBLE);
				// The author colour is applied only when the author is shown, and it uses the
				// title colour rather than the description colour.
				holder.authorName.setTextColor(config.getTheme().getDescriptionTitleColor());
				holder.authorName.setText(entry.getAuthorName());
			} else {
				holder.authorName.setVisibility(View.GONE);
			}
		}

		if (holder.pubDate != null) {
			if (!StringUtils.isNull(entry.getPubdate())) {
				holder.pubDate.setVisibility(View.VISIBLE);
				holder.pubDate.setText(entry.getPubdate());
			} else {
				holder.pubDate.setVisibility(View.GONE);
			}
		}
	}

}
