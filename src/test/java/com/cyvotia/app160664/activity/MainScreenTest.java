/*
 * Tests the main screen after startApp has shown the home feed: the ad marker, the three drawer
 * sections, the feed rows and their icons, the sections menu, back through history, refresh, a
 * one-place history and a failed load's error view. status reads the slider text, which names the
 * place shown, and shown returns the flipper's current view. Loading runs off the main looper, so
 * most tests wait on these two. A fresh MainActivity is started before each test.
 */
package com.cyvotia.app160664.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.history.History;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private MainActivity main;

	@Before
	public void start() {
		main = AppTestSupport.startApp();
	}

	private String status() {
		return ((TextView) main.findViewById(R.id.sliderText)).getText().toString();
	}

	private View shown() {
		return SystemManager.getInstance().getViewSystem().getFlipper().getCurrentView();
	}

	private void openSection(int position) {
		ListView sections = (ListView) main.findViewById(R.id.section_list);
		// Passes a row built by the adapter as the clicked view, so the listener receives a real
		// view rather than null.
		sections.performItemClick(sections.getAdapter().getView(position, null, sections), position, position);
	}

	@Test
	public void mainScreenShowsAdSectionsAndHomeFeedRows() {
		LinearLayout marker = (LinearLayout) main.findViewById(R.id.ad_marker);
		assertTrue(marker.getChildAt(0) instanceof ImageView);
		ListView sections = (ListView) main.findViewById(R.id.section_list);
		// Three sections in config order; the third is Photos.
		assertEquals(3, sections.getAdapter().getCount());
		View row = sections.getAdapter().getView(2, null, sections);
		assertEquals("Photos", ((TextView) row.findViewById(R.id.sectionName)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.sectionIcon)).getDrawable());

		ListView feed = (ListView) main.findViewById(R.id.feedview);
		View first = feed.getAdapter().getView(0, null, feed);
		FeedEntry entry = (FeedEntry) feed.getItemAtPosition(0);
		assertEquals(entry.getTitle(), ((TextView) first.findViewById(R.id.entryTitle)).getText().toString());
		assertEquals(entry.getSummary(), ((TextView) first.findViewById(R.id.entryDescription)).getText().toString());
		assertEquals(entry.getAuthorName(), ((TextView) first.findViewById(R.id.authorName)).getText().toString());
		// The first entry has audio and a point but no video, so only those two icons are visible.
		assertEquals(View.VISIBLE, first.findViewById(R.id.entryAudioIcon).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.entryGeoIcon).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.entryMovieIcon).getVisibility());
		// thumbnails arrive through the image cache and the 10004 refresh
		AppTestSupport.waitFor(() -> feed.getAdapter().getView(0, null, feed).findViewById(R.id.entryIcon).getVisibility() == View.VISIBLE);
	}

	@Test
	public void menuOpensTheDrawerAndASectionOpensItsFeed() {
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_sections));
		SlidingDrawer drawer = (SlidingDrawer) main.findViewById(R.id.slider);
		// Either state passes, since the drawer may still be animating open.
		AppTestSupport.waitFor(() -> drawer.isOpened() || drawer.isMoving());

		openSection(1);
		ListView feed = (ListView) main.findViewById(R.id.feedview);
		AppTestSupport.waitFor(() -> "Updates".equals(status()) && shown() == feed);
		// Choosing a section also closes the drawer.
		assertFalse(drawer.isOpened());
	}

	@Test
	public void backReturnsToThePreviousPlaceThenLeaves() {
		openSection(1);
		AppTestSupport.waitFor(() -> "Updates".equals(status()));
		// The back key leads to the previous place, News, even though onKeyDown returns false.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppTestSupport.waitFor(() -> "News".equals(status()));
		// Only the first place is left, so goToPrevious has nowhere to go and returns false.
		assertFalse(SystemManager.getInstance().getHistorySystem().goToPrevious(main));
	}

	@Test
	public void historyOfOneKeepsJustTheNewestPlace() {
		// Built apart from the activity: with a limit of one, adding B drops A, so one place
		// remains and there is no previous one.
		History history = new History();
		history.setMaxHistory(1);
		history.add("http://a", "A", R.id.feedview);
		history.add("http://b", "B", R.id.feedview);
		assertEquals(1, history.size());
		assertNull(history.previous());
	}

	@Test
	public void refreshDropsTheCachedFeedAndLoadsItAgain() {
		// The server counts requests per path, so a higher count proves the cached feed was not
		// reused.
		int before = AppTestSupport.server().getRequestCount("/feeds/news.rss");
		assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_refresh));
		ListView feed = (ListView) main.findViewById(R.id.feedview);
		AppTestSupport.waitFor(() -> AppTestSupport.server().getRequestCount("/feeds/news.rss") > before && shown() == feed);
	}

	@Test
	public void failedLoadShowsTheReasonAndItsButtonStepsBack() {
		View error = main.findViewById(R.id.errorview);
		// The server has no such feed, so the load fails and the error view is shown.
		SystemManager.getInstance().getHistorySystem().go(main, "http://localhost:" + AppTestSupport.PORT + "/feeds/missing.rss", "Missing", R.id.feedview);
		AppTestSupport.waitFor(() -> shown() == error);
		// failed responses must not hold on to the client's pooled connections
		for (int i = 0; i < 2; i++) {
			// Each further failed refresh must still end in the error view; if connections were
			// held, a later request could stall until the wait runs out.
			shadowOf(main).clickMenuItem(R.id.mnu_refresh);
			AppTestSupport.waitFor(() -> shown() == error);
		}
		// A not-found response shows the RESULT_FAIL_NOT_FOUND text.
		assertEquals(main.getString(R.string.RESULT_FAIL_NOT_FOUND), ((TextView) main.findViewById(R.id.error_text)).getText().toString());

		// The error view's button steps back to the previous place, the home feed.
		main.findViewById(R.id.btn_errorview).performClick();
		AppTestSupport.waitFor(() -> "News".equals(status()) && shown() == main.findViewById(R.id.feedview));
	}
}
