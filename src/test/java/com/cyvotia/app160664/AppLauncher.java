package com.cyvotia.app160664;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app160664.activity.MainActivity;
import com.cyvotia.app160664.feed.components.FeedEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as shipped, with Robolectric as its host and the stand-in server up, and prints
 * what the main screen shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		MainActivity main = AppTestSupport.startApp();
		ListView list = (ListView) main.findViewById(R.id.feedview);
		System.out.println("Status: " + ((TextView) main.findViewById(R.id.sliderText)).getText());
		System.out.println("Showing: " + main.getResources().getResourceEntryName(SystemManager.getInstance().getViewSystem().getFlipper().getCurrentView().getId()));
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  - " + ((FeedEntry) list.getItemAtPosition(i)).getTitle());
		}
	}
}
