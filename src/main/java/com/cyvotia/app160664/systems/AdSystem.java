/*
 * Keeps ad view factories by name and sends ad creation and refresh to the factory named by the ad
 * type. The enabled flag is worked out once, at create.
 */
package com.cyvotia.app160664.systems;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.ads.IAdViewFactory;
import com.cyvotia.app160664.ads.debug.DebugAdViewFactory;
import com.cyvotia.app160664.ads.millennial.MillennialAdViewFactory;
import com.cyvotia.app160664.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

public class AdSystem extends BaseSystem {
	private final Map<String, IAdViewFactory<?, ?>> factories = new TreeMap<String, IAdViewFactory<?, ?>>();
	private boolean enabled = true;
	
	@Override
	protected void doOnCreate(Context context) throws Exception {
		factories.put("debug", new DebugAdViewFactory());
		factories.put("millennial", new MillennialAdViewFactory());
		
		// Ads are on only when "ads.enabled" is true (it defaults to true) and the app config
		// names an ad type.
		enabled = SystemManager.getInstance().getConfigSystem().getSysConfig().getBooleanProperty("ads.enabled", true) && 
			!StringUtils.isNull(SystemManager.getInstance().getConfigSystem().getAppConfig().getAdType());
	}
	
	/**
	 * The cast is unchecked, so the caller's type parameters are not checked against the stored
	 * factory. An unknown name returns null.
	 */
	@SuppressWarnings("unchecked")
	public final <T, V extends View> IAdViewFactory<T, V> getFactory(String name) {
		return (IAdViewFactory<T, V>) factories.get(name);
	}
	
	public void triggerUpdate(Activity source, View adView, String adType) {
		IAdViewFactory<Object, View> factory = getFactory(adType);
		if (factory != null) {
			factory.triggerUpdate(source, adView);
		}
	}
	
	public View createAd(Activity source, String adType) {
		IAdViewFactory<Object, View> factory = getFactory(adType);
		
		// For an unknown ad type, this returns an empty View instead of null, so callers always
		// get something to add to their layout. triggerUpdate does nothing in that case.
		return factory != null ? factory.createAd(source, factory.getExtras(source)) : new View(source);
	}
	
	public boolean isEnabled() {
		return enabled;
	}	
}
