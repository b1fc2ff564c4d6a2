package com.cyvotia.app160664.feed;

import android.widget.AbsListView;

/**
 * Stops the adapter's reloads while the list flings; when the list comes to rest, reloads are
 * allowed again and a reload marked pending meanwhile is done.
 */
public class FeedListScrollListener implements AbsListView.OnScrollListener {

	private AbstractFeedAdapter<?> adapter;

	public FeedListScrollListener(AbstractFeedAdapter<?> adapter) {
		this.adapter = adapter;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			adapter.setCanReload(false);
		} else if (scrollState == SCROLL_STATE_IDLE) {
			adapter.setCanReload(true);
			if (adapter.isPendingReload()) {
				adapter.clearReloadPending();
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
