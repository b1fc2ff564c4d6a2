package com.cyvotia.app160664.album.callback;

import android.content.Context;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.message.Messages;

/**
 * Tells the activity, with ALBUM_ADAPTER_RELOAD, each time one album thumbnail finished loading,
 * so the grid redraws.
 */
public class AlbumLoadCallBack implements ICallback<ImageCacheRef> {
	private Context source;

	public AlbumLoadCallBack(Context source) {
		this.source = source;
	}

	@Override
	public final void onMessage(String message) {
		// only completion is of interest
	}

	/**
	 * Only a BaseActivity has a message handler; any other context drops the completion.
	 */
	@Override
	public void onComplete(ImageCacheRef image, Integer resultCode) {
		// one thumbnail loaded
		if (source instanceof BaseActivity) {
			BaseActivity base = (BaseActivity) source;
			base.getMessageHandler().sendEmptyMessage(Messages.ALBUM_ADAPTER_RELOAD);
		}
	}
}
