/*
 * Opens the full-size album view for a tapped thumbnail: the position indexes the AlbumAdapter's
 * entries, and that entry's image url and title travel as the url and caption extras.
 */
package com.cyvotia.app160664.album.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app160664.activity.AlbumImageActivity;
import com.cyvotia.app160664.album.AlbumAdapter;
import com.cyvotia.app160664.feed.components.FeedEntry;

public class AlbumThumbnailOnClickListener implements AdapterView.OnItemClickListener {
	private Context context;

	public AlbumThumbnailOnClickListener(Context context) {
		this.context = context;
	}
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Any adapter other than AlbumAdapter makes this cast throw ClassCastException.
		AlbumAdapter adapter = (AlbumAdapter) parent.getAdapter();
		FeedEntry feedEntry = adapter.getEntries().get(position);

		Intent intent = new Intent(context, AlbumImageActivity.class);
		intent.putExtra("url", feedEntry.getImageUrl());
		intent.putExtra("caption", feedEntry.getTitle());
		context.startActivity(intent);
	}
}
