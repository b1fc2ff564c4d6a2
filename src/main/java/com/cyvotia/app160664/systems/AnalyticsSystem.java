/*
 * Connects the Flurry agent to the app lifecycle. It starts a session on start, ends it on stop,
 * and reports errors, each only while "flurry.enabled" is set. The Flurry id is read from system
 * config the first time it is needed and kept after that.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.util.ErrorUtils;
import com.flurry.android.FlurryAgent;

public final class AnalyticsSystem extends BaseSystem {
	private String flurryId = null;
	
	public AnalyticsSystem() {
	}

	@Override
	protected void doOnCreate(Context context) throws Exception {
		getFlurryId();
	}
	
	public final void reportError(Throwable error) {
		if (isEnabled()) {
			// When the error has no message, its simple class name is used as the error id.
			String errorId = error.getMessage();
			
			if (errorId == null) {
				errorId = error.getClass().getSimpleName();
			}
			
			FlurryAgent.onError(errorId, ErrorUtils.stackTraceToString(error, 255), error.getClass().getSimpleName());
		}
	}

	@Override
	public void onStart(Context context) throws Exception {	
		super.onStart(context);
		
		if (isEnabled()) {
			// The call to super comes before the Flurry session starts.
			FlurryAgent.onStartSession(context, getFlurryId());
		}
	}

	@Override
	public void onStop(Context context) throws Exception {
		super.onStop(context);
		
		if (isEnabled()) {
			FlurryAgent.onEndSession(context);
		}
	}
	
	/**
	 * A null id is looked up again on each call, so if the property is missing the lookup repeats
	 * every time.
	 */
	private final String getFlurryId() {
		if (flurryId == null) {
			flurryId = SystemManager.getInstance().getConfigSystem().getSysConfig().getProperty("flurry.id");
		}
		
		return flurryId;
	}
	
	/**
	 * The config is read fresh on every call. It returns false when there is no SystemConfig, for
	 * example after ConfigSystem has been destroyed.
	 */
	private final boolean isEnabled() {
		SystemConfig sysConfig = SystemManager.getInstance().getConfigSystem().getSysConfig();
			
		return sysConfig != null ? sysConfig.getBooleanProperty("flurry.enabled", true) : false;
		
	}
}
