/*
 * Robolectric test: it turns airplane mode on and broadcasts the change, then opens a feed through
 * the history system. It checks that the no-connection error text appears and that the server saw
 * no new request for that feed.
 */
package com.cyvotia.app160664;

import static com.cyvotia.app160664.AppTestSupport.server;
import static com.cyvotia.app160664.AppTestSupport.startApp;
import static com.cyvotia.app160664.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.cyvotia.app160664.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirplaneModeTest {
	@Test
	public void airplaneModeStopsDownloadsAndErrorPageSaysNoConnection() throws Exception {
		MainActivity main = startApp();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		// Idling the main looper delivers the broadcast to its receivers before the feed is
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		String path = "/feeds/updates.atom";
		// This snapshot of the request count is the baseline for the final check.
		int requests = server().getRequestCount(path);
		SystemManager.getInstance().getHistorySystem().go(main, "http://localhost:8321" + path, "Updates", R.id.feedview);
		String noConnection = app.getString(R.string.RESULT_FAIL_NO_CONNECTION);
		TextView error = (TextView) main.findViewById(R.id.error_text);
		// waitFor polls until the error text matches, since the load finishes off the test thread.
		waitFor(() -> noConnection.equals(error.getText().toString()));
		// An equal count means the download was never attempted.
		assertEquals(requests, server().getRequestCount(path));
	}
}
