/*
 * Tests how the app starts. The splash preloads the home feed and hands over to MainActivity, and
 * it is skipped when the config has no splash URL. The ad area is hidden when there is no ad type,
 * and destroying the systems writes the feed cache to storage. configure resets the systems,
 * recreates only the config system and overwrites one private AppConfig field by reflection, so it
 * must run before the activity that reads the config is built.
 */
package com.cyvotia.app160664;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app160664.activity.MainActivity;
import com.cyvotia.app160664.activity.SplashActivity;
import com.cyvotia.app160664.config.AppConfig;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashPreloadsTheHomeFeedThenMainShowsIt() {
		// Wall-clock start, since startApp blocks until the main screen shows the home feed.
		long start = System.currentTimeMillis();
		MainActivity main = AppTestSupport.startApp();
		// the shipped config has a splash URL, so the splash waited at least splash.min.ms
		assertTrue(System.currentTimeMillis() - start >= 500);
		assertEquals("News", ((TextView) main.findViewById(R.id.sliderText)).getText().toString());
	}

	/**
	 * Field names are passed as strings, so renaming an AppConfig field breaks these tests only at
	 * run time, with NoSuchFieldException.
	 */
	private static void configure(String field, Object value) throws Exception {
		AppTestSupport.resetSystems();
		SystemManager.getInstance().getConfigSystem().onCreate(RuntimeEnvironment.getApplication());
		Field f = AppConfig.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(SystemManager.getInstance().getConfigSystem().getAppConfig(), value);
	}

	@Test
	public void withoutSplashUrlMainOpensAtOnce() throws Exception {
		// With splashUrl null the splash starts MainActivity at once and never sets a content
		// view.
		configure("splashUrl", null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(splash).getContentView());
	}

	@Test
	public void withoutAnAdTypeTheAdSpaceIsGivenBack() throws Exception {
		// The server must be up before MainActivity is built, because the activity fetches its
		// feed from it.
		AppTestSupport.server();
		configure("adType", null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.ad_marker).getVisibility());
		assertEquals("Cyvotia Reader", main.getTitle().toString());
	}

	@Test
	public void leavingTheAppSavesTheCachesWhileStorageStands() throws Exception {
		MainActivity main = AppTestSupport.startApp();
		// feed.cache lives in the app storage path; deleting it first proves that destroying the
		// systems writes it anew.
		File store = new File(SystemManager.getInstance().getStorageSystem().getManager().getAppStoragePath(main), "feed.cache");
		store.delete();
		SystemManager.getInstance().onDestroy(main);
		assertTrue(store.exists());
	}
}
