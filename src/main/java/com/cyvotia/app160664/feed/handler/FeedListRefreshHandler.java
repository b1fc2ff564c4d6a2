/*
 * Refreshes a feed list when the message arrives: the adapter redraws its rows at once if it
 * allows a reload, and otherwise it records that a reload is pending.
 */
package com.cyvotia.app160664.feed.handler;

import android.os.Message;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.feed.AbstractFeedAdapter;
import com.cyvotia.app160664.message.IMessageHandler;

public class FeedListRefreshHandler implements IMessageHandler {

    private AbstractFeedAdapter<?> adapter;

    public FeedListRefreshHandler(AbstractFeedAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(BaseActivity activity, Message message) {
        if (adapter.isCanReload()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.markReloadPending();
        }
    }

}
