/*
 * Holds the loaded app configuration, with read-only getters. The fields are package-private so
 * that a loader in this package can write them directly.
 */
package com.cyvotia.app160664.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's configuration, filled by an IConfigLoader.
 */
public class AppConfig {
	String appName;
	int appID;
	String buildID;
	String deviceID;
	String cyvotiaHost;
	String adType;
	String adTag;
	String splashUrl;
	Theme theme;
	/**
	 * Keyed by section name; values() keeps the config order.
	 */
	final Map<String, Section> sections = new LinkedHashMap<String, Section>();
	/**
	 * When set, this is one of the Section objects held in sections, not a copy. It is null if the
	 * configured name matched none of them.
	 */
	Section homeSection;

	public String getAppName() {
		return appName;
	}

	public int getAppID() {
		return appID;
	}

	public String getBuildID() {
		return buildID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getCyvotiaHost() {
		return cyvotiaHost;
	}

	public String getAdType() {
		return adType;
	}

	public String getAdTag() {
		return adTag;
	}

	public String getSplashUrl() {
		return splashUrl;
	}

	public Theme getTheme() {
		return theme;
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public Map<String, Section> getSections() {
		return sections;
	}

	public Section getHomeSection() {
		return homeSection;
	}
}
