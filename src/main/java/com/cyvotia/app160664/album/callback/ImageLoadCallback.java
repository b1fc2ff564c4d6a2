package com.cyvotia.app160664.album.callback;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.message.Messages;

/**
 * Tells the activity, with IMAGE_LOADED, that one image finished loading; progress messages are
 * ignored.
 */
public class ImageLoadCallback implements ICallback<ImageCacheRef> {
	private BaseActivity source;

	public ImageLoadCallback(BaseActivity source) {
		this.source = source;
	}

	@Override
	public final void onMessage(String message) {
		// only completion is of interest
	}

	@Override
	public void onComplete(ImageCacheRef image, Integer resultCode) {
		// image loaded
		source.getMessageHandler().sendEmptyMessage(Messages.IMAGE_LOADED);
	}
}
