package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.log.AndroidLogger;
import com.cyvotia.app160664.log.Logger;

public final class LogSystem extends BaseSystem {
	private AndroidLogger logger;
	
	/**
	 * The logger is built in the constructor, so it exists before onCreate, which only sets its
	 * level to DEBUG.
	 */
	public LogSystem() {
		logger = new AndroidLogger();
	}

	@Override
	protected void doOnCreate(Context context) throws Exception {
		if (logger != null) {
			logger.setLogLevel(AndroidLogger.DEBUG);
		}
	}
	
	public static final Logger getLogger() {
		return SystemManager.getInstance().getLogSystem().logger;
	}
}
