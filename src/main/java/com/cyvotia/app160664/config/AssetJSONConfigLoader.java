/*
 * Opens the named asset, parses it into a JSONObject, and copies its values into the AppConfig
 * fields. It then builds the Theme and the sections and links the home section by name.
 */
package com.cyvotia.app160664.config;

import android.content.Context;
import android.provider.Settings;

import com.cyvotia.app160664.util.JSONUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the app config from a JSON asset. The device id is read on the device at load time.
 */
public class AssetJSONConfigLoader implements IConfigLoader {

	private String assetName;

	public AssetJSONConfigLoader(String assetName) {
		this.assetName = assetName;
	}

	@Override
	public void loadConfig(Context context, AppConfig config) throws Exception {
		JSONObject json;
		// The finally block closes the asset stream even when parsing throws.
		InputStream is = context.getAssets().open(assetName);
		try {
			json = JSONUtils.read(is);
		} finally {
			is.close();
		}

		// getString and getInt throw when a key is absent, so appName, appId, buildId, theme,
		// sections and homeSection are required. The optString calls leave a missing optional
		// value as null.
		config.appName = json.getString("appName");
		config.appID = json.getInt("appId");
		config.buildID = json.getString("buildId");
		config.cyvotiaHost = json.optString("cyvotiaHost", null);
		config.adType = json.optString("adType", null);
		config.adTag = json.optString("adTag", null);
		config.splashUrl = json.optString("splashUrl", null);
		config.deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		JSONObject theme = json.getJSONObject("theme");
		config.theme = new Theme(theme.getString("descriptionColor"), theme.getString("descriptionTitleColor"));

		// Sections keep the order of the config file.
		JSONArray sections = json.getJSONArray("sections");
		for (int i = 0; i < sections.length(); i++) {
			JSONObject item = sections.getJSONObject(i);
			// A second section with the same name replaces the first one's value but keeps the
			// first one's place in the order.
			Section section = new Section(item.getString("name"), item.getString("url"), item.getString("type"), item.optString("icon", null));
			config.sections.put(section.getSectionName(), section);
		}
		// Gives null when homeSection names no loaded section.
		config.homeSection = config.sections.get(json.getString("homeSection"));
	}
}
