/*
 * Holds the five values that MillennialAdViewFactory passes to the MMAdView constructor; every
 * accessor is final, and the strings and metadata stay null until they are set.
 */
package com.cyvotia.app160664.ads.millennial;

import java.util.Hashtable;

public class MillennialExtras {
	private String appId;
	private String adType;
	/**
	 * -1 reaches MMAdView unless setRefreshInterval is called, and the factory in this package
	 * never calls it.
	 */
	private int refreshInterval = -1;
	private Hashtable<String, String> metaData;
	private boolean testMode = false;
	public final String getAppId() {
		return appId;
	}
	public final void setAppId(String appId) {
		this.appId = appId;
	}
	public final String getAdType() {
		return adType;
	}
	public final void setAdType(String adType) {
		this.adType = adType;
	}
	public final int getRefreshInterval() {
		return refreshInterval;
	}
	public final void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}
	public final Hashtable<String, String> getMetaData() {
		return metaData;
	}
	public final void setMetaData(Hashtable<String, String> metaData) {
		this.metaData = metaData;
	}
	public final boolean isTestMode() {
		return testMode;
	}
	public final void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
}
