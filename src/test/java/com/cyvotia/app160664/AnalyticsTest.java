/*
 * Checks under Robolectric that the analytics calls logged under the FlurryAgent tag follow the
 * main activity's life. A session starts when MainActivity is set up and ends when it is paused
 * and stopped, and a caught exception handed to ErrorHandler is reported after that. flurryCalls
 * gathers the messages of that tag in log order, so the whole sequence is compared as one string.
 */
package com.cyvotia.app160664;

import static com.cyvotia.app160664.AppTestSupport.resetSystems;
import static com.cyvotia.app160664.AppTestSupport.server;
import static com.cyvotia.app160664.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyvotia.app160664.activity.MainActivity;
import com.cyvotia.app160664.error.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * Keeps only the message text of each entry under the tag, in the order ShadowLog holds them,
	 * so the expected value stays a plain list.
	 */
	private static List<String> flurryCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void sessionFollowsActivityAndCaughtErrorsAreReported() throws Exception {
		resetSystems();
		server();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Waiting for feed rows lets setup finish loading before the activity is paused.
		waitFor(() -> ((ListView) main.get().findViewById(R.id.feedview)).getCount() > 0);
		main.pause().stop();
		ErrorHandler.handleException(new IllegalStateException("boom"));
		// The error comes after onEndSession, which shows an exception is still reported once the
		// session has ended.
		assertEquals("[onStartSession CYVOTIA160664, onEndSession, onError boom IllegalStateException]", flurryCalls().toString());
	}
}
