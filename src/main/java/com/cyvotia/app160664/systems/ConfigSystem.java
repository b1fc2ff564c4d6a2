/*
 * Loads the app config from the "config.json" asset and initialises the SystemConfig singleton.
 * The results are held for other systems to read through the getters. After destroy, both getters
 * return null until create runs again.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.config.AppConfig;
import com.cyvotia.app160664.config.AssetJSONConfigLoader;
import com.cyvotia.app160664.config.IConfigLoader;
import com.cyvotia.app160664.config.SystemConfig;

public final class ConfigSystem extends BaseSystem {
	private AppConfig appConfig;
	private SystemConfig sysConfig;
	

	@Override
	protected void doOnCreate(Context context) throws Exception {
		// This guard is on top of BaseSystem's created flag. Both configs are rebuilt together if
		// either one is missing.
		if (appConfig == null || sysConfig == null) {
			appConfig = new AppConfig();
			IConfigLoader loader = new AssetJSONConfigLoader("config.json");
			loader.loadConfig(context, appConfig);
			sysConfig = SystemConfig.getInstance();
			sysConfig.init(context);
		}
	}
	
	@Override
	protected void doOnDestroy(Context context) throws Exception {
		// Only the references held here are cleared. The SystemConfig singleton itself is not
		// reset.
		sysConfig = null;
		appConfig = null;
	}
	
	public final AppConfig getAppConfig() {
		return appConfig;
	}
	
	public final SystemConfig getSysConfig() {
		return sysConfig;
	}
}
