package com.cyvotia.app160664.error;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.log.Logger;
import com.cyvotia.app160664.systems.LogSystem;

/**
 * When you need to set a breakpoint, this is the place to do it.
 * 
 *
 */
public final class ErrorHandler {

	/*
	 * Call this when you catch an exception.
	 */
	public static final void handleException(Throwable e) {
		// Analytics gets the error only when that system exists; logging happens either way.
		if (SystemManager.getInstance().getAnalyticsSystem() != null) {
			SystemManager.getInstance().getAnalyticsSystem().reportError(e);
		}
		Logger logger = LogSystem.getLogger();
		if (logger != null) {
			logger.error(e.getMessage(), e);
		} else {
			e.printStackTrace();
		}
	}

	public static final void handleWarning(String msg, Throwable e) {
		Logger logger = LogSystem.getLogger();
		logger.warn(msg, e);
	}
}
