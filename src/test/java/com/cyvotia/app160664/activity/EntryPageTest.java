/*
 * Tests the page that a tapped row of the home feed opens. WebViewActivity loads the formatted
 * entry against the feed's base URL, and its WebViewClient handles the playaudio, playvideo and
 * showmap links while ordinary links load in the view. open starts the whole app, clicks a row and
 * builds the activity from the intent MainActivity started. tap asks the page's client whether it
 * handles a link, so true means the app acted on it.
 */
package com.cyvotia.app160664.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 9 and 10: a tapped row of the home feed (news.rss) opens as a page whose links work. */
@RunWith(RobolectricTestRunner.class)
public class EntryPageTest {

	/**
	 * Set by the create listener when the page makes its player; only the audio test reads them.
	 */
	private MediaPlayer player;
	private ShadowMediaPlayer playerShadow;

	private ActivityController<WebViewActivity> open(int row) {
		MainActivity main = AppTestSupport.startApp();
		((ListView) main.findViewById(R.id.feedview)).performItemClick(null, row, row);
		// Builds the page from the intent MainActivity started, since Robolectric does not launch
		// started activities by itself.
		return Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private static boolean tap(WebViewActivity page, String link) {
		WebView web = (WebView) page.findViewById(R.id.entry_web_view);
		// Returns shouldOverrideUrlLoading's answer: true when the page handles the link, false
		// when the web view should load it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
	}

	@Test
	public void rowOpensFormattedEntry() {
		WebViewActivity page = open(0).get();
		ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) page.findViewById(R.id.entry_web_view)).getLastLoadDataWithBaseURL();
		// Relative links in the entry resolve against the news directory of the local server.
		assertEquals("http://localhost:8321/news/", load.baseUrl);
		assertTrue(load.data.contains("Harbour talk tonight"));
		assertTrue(load.data.contains("<p>Listen to the talk given at the harbour.</p>"));
		assertTrue(load.data.contains("playaudio://"));
	}

	@Test
	public void audioLinkPlaysShowsProgressPausesAndIsReleased() {
		String mp3 = "http://localhost:8321/media/talk.mp3";
		// Gives the mp3 a length of 10000 ms and no preparation delay, so the shadow player can
		// prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Registered before the page exists, so the listener captures the player whenever the page
		// creates it.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> { player = mp; playerShadow = shadow; });
		ActivityController<WebViewActivity> controller = open(0);
		WebViewActivity page = controller.get();

		assertTrue(tap(page, "playaudio://x"));
		// Runs the prepare and start work queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(mp3), playerShadow.getDataSource());
		assertEquals(State.STARTED, playerShadow.getState());

		// Buffered 40 %, played 5 of 10 seconds: the watcher shows both.
		ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener").onBufferingUpdate(player, 40);
		// Moves the clock 5 s into the 10 s track, so progress becomes 5000/10000 = 50 and the
		// buffering call set secondary progress to 40.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ProgressBar bar = (ProgressBar) page.findViewById(R.id.audio_progress);
		AppTestSupport.waitFor(() -> bar.getProgress() == 50 && bar.getSecondaryProgress() == 40);

		// A second tap on the same link pauses the player instead of restarting it.
		tap(page, "playaudio://x");
		assertEquals(State.PAUSED, playerShadow.getState());
		// Destroying the page releases the player, which the shadow reports as END.
		controller.pause().stop().destroy();
		assertEquals(State.END, playerShadow.getState());
	}

	@Test
	public void videoLinkOpensVideoPlayerAndOtherLinksLoad() {
		WebViewActivity page = open(1).get();
		assertTrue(tap(page, "playvideo://x"));
		// The video goes to another app as an ACTION_VIEW intent carrying the mp4 URL and its
		// type.
		Intent video = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://localhost:8321/media/bridge.mp4", video.getDataString());
		assertEquals("video/mp4", video.getType());
		// false means the web view loads a plain link itself.
		assertFalse(tap(page, "http://localhost:8321/news/bridge"));
	}

	@Test
	public void mapLinkOpensMapAtEntryPoint() {
		// Row 0's entry has a point, so its showmap link passes lat, long and the title as caption
		// to MapViewActivity, all as strings.
		WebViewActivity page = open(0).get();
		assertTrue(tap(page, "showmap://x"));
		Intent map = shadowOf(page).getNextStartedActivity();
		assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("51.5", map.getStringExtra("lat"));
		assertEquals("-0.12", map.getStringExtra("long"));
		assertEquals("Harbour talk tonight", map.getStringExtra("caption"));
	}
}
