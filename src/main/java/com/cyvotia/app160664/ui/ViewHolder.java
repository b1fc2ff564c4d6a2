/*
 * Caches the views of one feed list row, plus its link and entry, so an adapter can refill a
 * reused row without finding each child again.
 */
package com.cyvotia.app160664.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app160664.feed.components.FeedEntry;

public final class ViewHolder {
    public ViewGroup row;
    public ImageView imageView;
    public ImageView audioIcon;
    public ImageView movieIcon;
    public ImageView geoIcon;
    public TextView title;
    public TextView pubDate;
	public TextView authorName;
    public TextView summary;
    public String url = "";
    public FeedEntry entry;
}
