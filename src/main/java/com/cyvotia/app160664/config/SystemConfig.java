/*
 * Loads a properties asset into a single shared Properties object. The typed getters trim the
 * stored text and then parse it.
 */
package com.cyvotia.app160664.config;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Key=value settings from the system.properties asset. Before init, and for absent keys, the
 * getters give the caller's default.
 */
public final class SystemConfig {

	private static final SystemConfig instance = new SystemConfig();

	private final Properties properties = new Properties();

	public static SystemConfig getInstance() {
		return instance;
	}

	/**
	 * Each call loads into the same Properties object, so a second call overwrites keys it repeats
	 * and keeps the rest.
	 */
	public void init(Context context) throws Exception {
		InputStream is = context.getAssets().open("system.properties");
		try {
			properties.load(is);
		} finally {
			is.close();
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getStringProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public int getIntProperty(String key, int defaultValue) {
		String value = getProperty(key);
		// Trimming lets " 30 " parse as 30. Text that is not a number throws NumberFormatException
		// instead of falling back to the default.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public long getLongProperty(String key, long defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}

	public boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = getProperty(key);
		// parseBoolean gives true only for "true" in any letter case, so "yes" or "1" reads as
		// false, not as the default.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
