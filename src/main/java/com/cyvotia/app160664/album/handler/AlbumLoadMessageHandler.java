/*
 * Shows one album image once loading is signalled. handleMessage looks the url up in the image
 * cache, puts a usable drawable and its caption into the ImageView, and flips the ViewFlipper to
 * the image child. If the cache holds nothing usable, it flips to the error child instead. The
 * drawable sits in a static field shared by all instances, so dispose recycles whichever bitmap
 * any instance loaded last.
 */
package com.cyvotia.app160664.album.handler;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.message.IMessageHandler;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.ui.SafeBitmapDrawable;

public class AlbumLoadMessageHandler implements IMessageHandler {
	/**
	 * These are child indices in the flipper: the layout must put the image view at 1 and the
	 * error view at 2.
	 */
	private static final int VIEW_IMAGE = 1;
	private static final int VIEW_ERROR = 2;
	private ViewFlipper flipper;
	private ImageView imageView;
	private String url;
	private TextView captionView;
	private String caption;

	private static SafeBitmapDrawable image;

	public AlbumLoadMessageHandler(ViewFlipper flipper, ImageView imageView, TextView captionView, String url, String caption) {
		this.flipper = flipper;
		this.imageView = imageView;
		this.captionView = captionView;
		this.url = url;
		this.caption = caption;
	}

	@Override
	public void handleMessage(BaseActivity activity, Message message) {
		int destination = VIEW_IMAGE;
		LogSystem.getLogger().info("Image [" + url + "] loaded");
		ImageCacheRef imageCacheRef = SystemManager.getInstance().getCacheSystem().getImageCache().get(url);
		if (imageCacheRef != null) {
			image = imageCacheRef.getImage(activity);
		} else {
			// An earlier handler's image must not be shown for a url the cache does not hold.
			image = null;
		}
		// A recycled bitmap counts as missing, so a drawable already freed by dispose is never
		// drawn again.
		if (image != null && !image.isRecycled()) {
			imageView.setImageDrawable(image);

			if (captionView != null) {
				captionView.setText(caption);
			}
		} else {
			LogSystem.getLogger().error("No valid reference for image [" + url + "]");
			destination = VIEW_ERROR;
		}
		flipper.setDisplayedChild(destination);
	}

	public void dispose() {
		if (image != null) {
			image.getBitmap().recycle();
			System.gc();
		}
	}
}
