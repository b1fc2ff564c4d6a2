/*
 * Resets the systems and runs the config system's onCreate on the test application, then reads the
 * app config and system config it built from the shipped assets. It checks named values and how
 * missing keys fall back.
 */
package com.cyvotia.app160664.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.SystemManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void configComesFromTheShippedAssets() throws Exception {
		AppTestSupport.resetSystems();
		SystemManager.getInstance().getConfigSystem().onCreate(RuntimeEnvironment.getApplication());
		AppConfig config = SystemManager.getInstance().getConfigSystem().getAppConfig();
		SystemConfig sys = SystemManager.getInstance().getConfigSystem().getSysConfig();

		assertEquals("Cyvotia Reader", config.getAppName());
		assertEquals(160664, config.getAppID());
		List<String> names = new ArrayList<String>();
		for (Section section : config.getSections().values()) {
			names.add(section.getSectionName());
		}
		// The names are collected in the order values() gives them, so the map's ordering is part
		// of what this checks.
		assertEquals("[News, Updates, Photos]", names.toString());
		assertEquals("album", config.getSections().get("Photos").getSectionType());
		assertEquals("News", config.getHomeSection().getSectionName());
		assertEquals("#1a4d80", config.getTheme().getDescriptionTitleColorHTMLRGB());

		// The default of 3000 differs from the expected 500, so passing requires the key to be
		// present in the assets.
		assertEquals(500, sys.getIntProperty("splash.min.ms", 3000));
		// A missing key gives the caller's default from a typed getter but null from getProperty.
		assertEquals(7L, sys.getLongProperty("no.such.key", 7L));
		assertNull(sys.getProperty("no.such.key"));
		assertTrue(sys.getBooleanProperty("flurry.enabled", false));
	}
}
