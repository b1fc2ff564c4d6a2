/*
 * Builds Millennial Media banner views from app configuration. getExtras reads the ad type and raw
 * height from the system config and the app id from the app config's ad tag, then packs them with
 * test mode on into a MillennialExtras. createAd hands every field of that object to the MMAdView
 * constructor, and triggerUpdate asks the view to fetch an ad.
 */
package com.cyvotia.app160664.ads.millennial;

import android.app.Activity;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.ads.IAdViewFactory;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.util.DisplayUtils;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class MillennialAdViewFactory implements IAdViewFactory<MillennialExtras, MMAdView> {

	@Override
	public MMAdView createAd(Activity activity, MillennialExtras extras) {
		// The extras must be non-null; refresh interval reaches MMAdView as -1 because getExtras
		// never sets it.
		return new MMAdView(activity, extras.getAppId(), extras.getAdType(), extras.getRefreshInterval(), extras.isTestMode(), extras.getMetaData());
	}

	@Override
	public void triggerUpdate(Activity activity, MMAdView view) {
		view.callForAd();
	}

	@Override
	public MillennialExtras getExtras(Activity activity) {
		// setup default extras
		MillennialExtras extras = new MillennialExtras();
		SystemConfig sysConfig = SystemManager.getInstance().getConfigSystem().getSysConfig();
		String type = sysConfig.getStringProperty("ads.millennial.type", "MMBannerAdBottom");
		// The raw height defaults to 53 and, like the screen width in pixels, is passed through
		// DisplayUtils.getDIP before it goes into the metadata.
		int height = sysConfig.getIntProperty("ads.raw.height", 53);
		
		String adTag = SystemManager.getInstance().getConfigSystem().getAppConfig().getAdTag();
		extras.setAppId(adTag);
		extras.setAdType(type);
		extras.setTestMode(true);
		Hashtable<String, String> hashtable = new Hashtable<String, String>();
		hashtable.put("width", String.valueOf(DisplayUtils.getDIP(SystemManager.getInstance().getDeviceSystem().getDisplayMetrics().widthPixels)));
		hashtable.put("height", String.valueOf(DisplayUtils.getDIP(height)));
		extras.setMetaData(hashtable);
		return extras;
	}
}
