package com.cyvotia.app160664;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.cyvotia.app160664.activity.MainActivity;
import com.cyvotia.app160664.activity.SplashActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalFeedServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stand-in server, a fresh start of the systems, waiting on the main
 * looper, and the app's start from its launcher activity.
 */
public final class AppTestSupport {
	public static final int PORT = 8321;
	private static LocalFeedServer server;

	public static synchronized LocalFeedServer server() {
		if (server == null) {
			try {
				server = LocalFeedServer.start(PORT, new File("stubs/server/data"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return server;
	}

	/** Destroys every system, as leaving the app does, and forgets the last place. */
	public static void resetSystems() {
		Context app = RuntimeEnvironment.getApplication();
		SystemManager manager = SystemManager.getInstance();
		for (int id = 120; id >= 10; id -= 10) {
			try {
				manager.getSystem(id).onDestroy(app);
			} catch (Exception e) {
				// a previous test's folders may be gone already
			}
		}
		try {
			Field last = manager.getHistorySystem().getClass().getDeclaredField("last");
			last.setAccessible(true);
			last.set(manager.getHistorySystem(), null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Creates the systems SplashActivity creates, with the application as their context. */
	public static void createSplashSystems() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SystemManager manager = SystemManager.getInstance();
		manager.getLogSystem().onCreate(app);
		manager.getConfigSystem().onCreate(app);
		manager.getHistorySystem().onCreate(app);
		manager.getStorageSystem().onCreate(app);
		manager.getCacheSystem().onCreate(app);
	}

	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("condition not met in time");
	}

	/** Starts the app at its launcher, follows it to the main screen and waits for the home feed. */
	public static MainActivity startApp() {
		server();
		resetSystems();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the splash's message waits out splash.min.ms on the host's clock, which moves on here
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return shadowOf(splash).peekNextStartedActivityForResult() != null;
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivityForResult().intent).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.feedview);
		waitFor(() -> list.getCount() > 0 && SystemManager.getInstance().getViewSystem().getFlipper().getCurrentView() == list);
		return main;
	}
}
