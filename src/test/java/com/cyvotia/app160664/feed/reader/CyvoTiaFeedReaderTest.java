/*
 * Parses the RSS and Atom sample files served by the local server, plus an inline RSS string, with
 * CyvoTiaFeedReader. It checks the fields it fills on Feed and FeedEntry. Each parse starts from
 * freshly reset systems with configuration loaded.
 */
package com.cyvotia.app160664.feed.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.feed.components.FeedEntry;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CyvoTiaFeedReaderTest {

	private Feed read(String name) throws Exception {
		// The path is resolved against the working directory, so these tests expect to run from
		// the repository root.
		return read(new FileInputStream("stubs/server/data/feeds/" + name));
	}

	private Feed read(InputStream is) throws Exception {
		AppTestSupport.resetSystems();
		SystemManager.getInstance().getConfigSystem().onCreate(RuntimeEnvironment.getApplication());
		try {
			return new CyvoTiaFeedReader().read(is);
		} finally {
			// Closing in finally releases the stream even when parsing throws.
			is.close();
		}
	}

	@Test
	public void rssFillsTheFeedModel() throws Exception {
		Feed feed = read("news.rss");
		assertEquals("Cyvotia News", feed.getTitle());
		assertEquals("http://localhost:8321/news/", feed.getBaseUrl());
		assertEquals(3, feed.getEntries().size());
		FeedEntry first = feed.getEntries().get(0);
		assertEquals("Harbour talk tonight", first.getTitle());
		assertEquals("Ann Reed", first.getAuthorName());
		// The summary is the description text without its paragraph tags, as the next assertion
		// shows.
		assertEquals("Listen to the talk given at the harbour.", first.getSummary());
		assertEquals("<p>Listen to the talk given at the harbour.</p>", first.getDescription());
		// The enclosure's URL and type appear as the playable audio URL and media type.
		assertEquals("http://localhost:8321/media/talk.mp3", first.getPlayableAudioUrl());
		assertEquals("audio/mpeg", first.getPlayableMediaType());
		assertEquals("http://localhost:8321/images/thumb1.png", first.getThumbnailUrl());
		assertEquals("51.5", first.getGeoPointLat());
		assertEquals("-0.12", first.getGeoPointLong());
		assertEquals("http://localhost:8321/news/harbour-talk", first.getLink());
		FeedEntry second = feed.getEntries().get(1);
		// The second item carries video, so its audio getter stays null; the media kind decides
		// which playable getter is filled.
		assertEquals("http://localhost:8321/media/bridge.mp4", second.getPlayableVideoUrl());
		assertNull(second.getPlayableAudioUrl());
	}

	@Test
	public void rssItemWithoutTitleIsRead() throws Exception {
		// An item with only a description checks that a missing title does not stop parsing.
		String rss = "<rss><channel><title>T</title><link>http://localhost/</link>"
				+ "<item><description>Only a body</description></item></channel></rss>";
		Feed feed = read(new ByteArrayInputStream(rss.getBytes("UTF-8")));
		// The absent title stays null while the summary is still taken from the description.
		assertNull(feed.getEntries().get(0).getTitle());
		assertEquals("Only a body", feed.getEntries().get(0).getSummary());
	}

	@Test
	public void atomFillsTheFeedModel() throws Exception {
		Feed feed = read("updates.atom");
		assertEquals("Cyvotia Updates", feed.getTitle());
		assertEquals("Cyvotia Team", feed.getAuthor().getName());
		assertEquals("http://localhost:8321/team/", feed.getBaseUrl());
		assertEquals(2, feed.getEntries().size());
		FeedEntry first = feed.getEntries().get(0);
		assertEquals("http://localhost:8321/updates/v2", first.getLink());
		assertEquals("<p>New sections and faster loading.</p>", first.getDescription());
		// The Atom content keeps its markup in the description, while the summary holds only the
		// text.
		assertEquals("New sections and faster loading.", first.getSummary());
		// The publish date is kept as the text string found in the entry.
		assertEquals("2026-12-15T12:00:00Z", first.getPubdate());
		assertEquals("The service pauses on Sunday morning.", feed.getEntries().get(1).getSummary());
	}
}
