/*
 * Feeds album entries into a grid as bare thumbnail ImageViews. The thumbnail size comes from
 * config and is multiplied by screen density once, in the constructor. createView sizes and crops
 * each cell, and getImageView returns the cell itself, because the cell is the image. The view
 * holder methods are empty, so no per-entry binding happens here.
 */
package com.cyvotia.app160664.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.album.callback.AlbumLoadCallBack;
import com.cyvotia.app160664.feed.AbstractFeedAdapter;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.ui.ViewHolder;

public class AlbumAdapter extends AbstractFeedAdapter<AlbumLoadCallBack> {
	/**
	 * Field initializers run after super() but before the constructor body, so these already hold
	 * the config values when the density scaling below runs.
	 */
	int thumbWidth = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty("image.thumbnail.width", 64);
	int thumbHeight = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty("image.thumbnail.height", 64);

	public AlbumAdapter(Context context, AlbumLoadCallBack callback) {
		super(context, callback);

		float densityMultiplier = SystemManager.getInstance().getDeviceSystem().getDisplayMetrics().density;
		// converting image sizes to actual (densityMultiplier)
		thumbWidth *= densityMultiplier;
		thumbHeight *= densityMultiplier;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(thumbWidth, thumbHeight));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Padding is 5 raw pixels and is not density-scaled, so it takes a larger share of cells
		// on low-density screens.
		imageView.setPadding(5, 5, 5, 5);

		return imageView;
	}

	@Override
	public void updateViewHolder(View convertView, ViewHolder holder, FeedEntry entry) {

	}

	@Override
	public void initViewHolder(View convertView, ViewHolder holder) {

	}

	@Override
	public ImageView getImageView(View view) {
		// The cast holds because createView returns the ImageView itself as the cell.
		return (ImageView) view;
	}

}
