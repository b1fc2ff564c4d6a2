/*
 * Supplies a plain ImageView showing the banner drawable as the ad; it needs no settings and never
 * refreshes.
 */
package com.cyvotia.app160664.ads.debug;

import android.app.Activity;
import android.widget.ImageView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.ads.IAdViewFactory;

public class DebugAdViewFactory implements IAdViewFactory<Object, ImageView> {

	@Override
	public ImageView createAd(Activity activity, Object extras) {
		ImageView image = new ImageView(activity);
		image.setImageResource(R.drawable.banner);
		
		return image;
	}

	@Override
	public void triggerUpdate(Activity activity, ImageView view) {

	}

	@Override
	public Object getExtras(Activity activity) {
		// Returning null works because createAd ignores its extras argument.
		return null;
	}
}
