/*
 * Connects one adapter to both a scroll listener and a refresh handler, and counts the adapter's
 * change notifications. A refresh during a fling must only mark a reload as pending. The move to
 * idle must then deliver exactly one notification and clear the pending flag.
 */
package com.cyvotia.app160664.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.widget.AbsListView;

import com.cyvotia.app160664.feed.handler.FeedListRefreshHandler;
import com.cyvotia.app160664.image.callback.ThumbnailLoadCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedListScrollListenerTest {

	@Test
	public void reloadWaitsForTheFlingToEnd() {
		FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), new ThumbnailLoadCallBack(RuntimeEnvironment.getApplication()));
		// A one-element array lets the anonymous observer increment a count the test can read.
		final int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		FeedListScrollListener listener = new FeedListScrollListener(adapter);
		FeedListRefreshHandler refresh = new FeedListRefreshHandler(adapter);

		// The view argument is null, so this path of the listener must not use it.
		listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		refresh.handleMessage(null, null);
		// No notification yet: the refresh was held back because the list was flinging.
		assertEquals(0, changes[0]);
		assertTrue(adapter.isPendingReload());

		listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, changes[0]);
		assertFalse(adapter.isPendingReload());
		assertTrue(adapter.isCanReload());
	}
}
