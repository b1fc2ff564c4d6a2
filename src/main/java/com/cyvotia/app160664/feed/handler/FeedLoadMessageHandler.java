/*
 * Binds a downloaded feed to its list view once the load message arrives. The bundle gives the
 * feed URL and the list view id. The feed is looked up in the shared feed cache by that URL, and
 * its feed, URL and entries are handed to the adapter before the configured view is shown. When
 * the cache holds no feed for the URL, the error view is shown instead.
 */
package com.cyvotia.app160664.feed.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.feed.AbstractFeedAdapter;
import com.cyvotia.app160664.feed.FeedListScrollListener;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.message.IMessageHandler;
import com.cyvotia.app160664.systems.LogSystem;

import java.util.List;

public class FeedLoadMessageHandler implements IMessageHandler {

    /**
     * View shown after a successful bind, fixed by the constructor; the list itself is found
     * through the view id in each message.
     */
    private int viewId;
    private AbstractFeedAdapter<?> feedAdapter;
    private FeedListScrollListener listener;

    public FeedLoadMessageHandler(Context context, AbstractFeedAdapter<?> feedAdapter, int viewId) {
        this.feedAdapter = feedAdapter;
        this.viewId = viewId;
    }

    public void handleMessage(BaseActivity activity, Message message) {
        Bundle data = message.getData();
        String url = data.getString("url");
        int listViewId = data.getInt("view");

        LogSystem.getLogger().info("Feed [" + url + "] loaded");

        AbsListView listView = (AbsListView) activity.findViewById(listViewId);
        FeedCacheRef feedCacheRef = SystemManager.getInstance().getCacheSystem().getFeedCache().get(url);

        // A new scroll listener is attached on every message, before the cache check, so even the
        // error path replaces the list's scroll listener.
        listener = new FeedListScrollListener(feedAdapter);
        listView.setOnScrollListener(listener);

        // A missing cache entry and an entry whose feed is null both lead to the error view, and
        // the adapter is left unchanged.
        if (feedCacheRef == null || feedCacheRef.getFeed() == null) {
            LogSystem.getLogger().error("No reference for feed [" + url + "]");
            SystemManager.getInstance().getViewSystem().showView(R.id.errorview);
        } else {
            feedAdapter.setFeed(feedCacheRef.getFeed());
            feedAdapter.setUrl(url);

            List<FeedEntry> entries = feedCacheRef.getFeed().getEntries();
            // With no entries, the adapter still gets the new feed and URL but keeps whatever
            // entry list it held before, and only a warning is logged.
            if (entries != null && entries.size() > 0) {
                feedAdapter.setEntries(entries);
                // Entries are set before reset and redraw, so the redraw works on the new list.
                feedAdapter.reset();
                feedAdapter.notifyDataSetChanged();
            } else {
                LogSystem.getLogger().warn("No entries for feed [" + url + "]");
            }

            listView.setAdapter(feedAdapter);
            SystemManager.getInstance().getViewSystem().showView(viewId);
        }
    }
}
