/*
 * Routes Android Message objects to handlers chosen by the message's what code. doOnCreate builds
 * the table, wiring one feed adapter and one album adapter each to a load handler and a reload
 * handler, plus a handler for feed errors. handleMessage then looks up and runs the handler that
 * matches the message.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;
import android.os.Message;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.album.AlbumAdapter;
import com.cyvotia.app160664.album.callback.AlbumLoadCallBack;
import com.cyvotia.app160664.feed.FeedAdapter;
import com.cyvotia.app160664.feed.handler.FeedErrorMessageHandler;
import com.cyvotia.app160664.feed.handler.FeedListRefreshHandler;
import com.cyvotia.app160664.feed.handler.FeedLoadMessageHandler;
import com.cyvotia.app160664.image.callback.ThumbnailLoadCallBack;
import com.cyvotia.app160664.message.IMessageHandler;
import com.cyvotia.app160664.message.Messages;

import java.util.Map;
import java.util.TreeMap;

public final class MessageSystem extends BaseSystem {

	private Map<Integer, IMessageHandler> handlers;

    @Override
    protected void doOnCreate(Context context) throws Exception {
        // A fresh map is built on each create, so handlers from an earlier create are dropped.
        handlers = new TreeMap<Integer, IMessageHandler>();

        ThumbnailLoadCallBack tlcb = new ThumbnailLoadCallBack(context);
        AlbumLoadCallBack alcb = new AlbumLoadCallBack(context);

        // Each adapter is shared by its load handler and its reload handler below, so a reload
        // acts on the same adapter instance the load filled.
        FeedAdapter rssAdapter = new FeedAdapter(context, tlcb);
        AlbumAdapter photoAdapter = new AlbumAdapter(context, alcb);

        handlers.put(Messages.FEED_LOADED, new FeedLoadMessageHandler(context, rssAdapter, R.id.feedview));
        handlers.put(Messages.ALBUM_LOADED, new FeedLoadMessageHandler(context, photoAdapter, R.id.albumview));

        handlers.put(Messages.LIST_ADAPTER_RELOAD, new FeedListRefreshHandler(rssAdapter));
        handlers.put(Messages.ALBUM_ADAPTER_RELOAD, new FeedListRefreshHandler(photoAdapter));

        handlers.put(Messages.FEED_ERROR, new FeedErrorMessageHandler());
    }

    /**
     * Returns true only when a handler is registered for msg.what; for any other code it returns
     * false and leaves the message to the caller.
     */
    public final boolean handleMessage(BaseActivity context, Message msg) {
        boolean handled = false;

        IMessageHandler handler = handlers.get(msg.what);
        if (handler != null) {
            handler.handleMessage(context, msg);
            handled = true;
        }

        return handled;
    }
}
