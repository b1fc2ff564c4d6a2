/*
 * Opens a tapped feed entry in the web view screen. It passes the feed URL held by the list's
 * adapter and the tapped position as the entry index.
 */
package com.cyvotia.app160664.feed.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app160664.activity.WebViewActivity;
import com.cyvotia.app160664.feed.FeedAdapter;

public class FeedEntryOnClickListener implements AdapterView.OnItemClickListener {

    private Context context;

    public FeedEntryOnClickListener(Context context) {
        this.context = context;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list's adapter must be a FeedAdapter, or this cast throws.
        FeedAdapter adapter = (FeedAdapter) parent.getAdapter();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", adapter.getUrl());
        intent.putExtra("index", position);
        context.startActivity(intent);
    }
}
