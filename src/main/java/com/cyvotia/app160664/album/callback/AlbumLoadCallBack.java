package com.cyvotia.app160664.album.callback;

import android.content.Context;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.message.Messages;

/**
 * Tells the activity, with ALBUM_ADAPTER_RELOAD, that the album thumbnails finished loading.
 */
public class AlbumLoadCallBack implements ICallback<ImageCacheRef> {
	private Context source;

	public AlbumLoadCallBack(Context source) {
		this.source = source;
	}

	@Override
	public final void onMessage(String val) {
		// we are only interested when all images are loaded
	}

	/**
	 * Only a BaseActivity has a message handler; any other context drops the completion.
	 */
	@Override
	public void onComplete(ImageCacheRef image, Integer val) {
		// all thumbnails loaded
		if (source instanceof BaseActivity) {
			BaseActivity base = (BaseActivity) source;
			base.getMessageHandler().sendEmptyMessage(Messages.ALBUM_ADAPTER_RELOAD);
		}
	}
}
