/*
 * Builds ad views: getExtras yields the T settings that createAd consumes, and triggerUpdate
 * refreshes a view that is already built.
 */
package com.cyvotia.app160664.ads;

import android.app.Activity;
import android.view.View;

public interface IAdViewFactory <T, V extends View> {
	public V createAd(Activity activity, T extras);
	public T getExtras(Activity activity);
	public void triggerUpdate(Activity activity, V view);
}
