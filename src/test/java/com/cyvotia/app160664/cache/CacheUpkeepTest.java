/*
 * Tests upkeep of the feed and image caches that CacheSystem builds. Entries past their time to
 * live are replaced and their files deleted, and the least recently used entry leaves past the
 * entry limit. The oldest entry leaves past the byte limit, and a reaper sweeps expired entries
 * only while the cache system is resumed. An image that keeps failing is refused once its attempts
 * run out. setUp resets the systems and creates the ones the splash creates, so each test gets
 * fresh caches.
 */
package com.cyvotia.app160664.cache;

import static org.junit.Assert.*;

import android.content.Context;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.feed.cache.FeedCache;
import com.cyvotia.app160664.feed.cache.FeedCacheRef;
import com.cyvotia.app160664.image.cache.ImageCache;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.systems.CacheSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: cache upkeep of the caches CacheSystem builds. */
@RunWith(RobolectricTestRunner.class)
public class CacheUpkeepTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private CacheSystem caches;
    private FeedCache feeds;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSystems();
        AppTestSupport.createSplashSystems();
        caches = SystemManager.getInstance().getCacheSystem();
        feeds = caches.getFeedCache();
    }

    /**
     * Distinct URLs, so each call makes its own entry.
     */
    private static String url(int i) {
        return "http://localhost:8321/feeds/f" + i + ".rss";
    }

    /**
     * Writes that many zero bytes at the ref's file, so size limits and deletion can be checked.
     */
    private File withFile(FeedCacheRef ref, int bytes) throws Exception {
        File file = ref.getFile(app);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Test
    public void expiredEntryIsReplacedAndItsFileDeleted() throws Exception {
        // TTL in ms: sleeping 100 past a 50 ms TTL leaves the entry expired at the next get.
        feeds.setDefaultTTL(50);
        FeedCacheRef old = feeds.get(url(0));
        File file = withFile(old, 10);
        Thread.sleep(100);
        // An expired URL gets a new ref, and the old ref's file is deleted.
        assertNotSame(old, feeds.get(url(0)));
        assertFalse(file.exists());
    }

    @Test
    public void leastRecentlyUsedLeavesPastMaxEntries() {
        // Reads the same limit the cache uses, with a default of 200.
        int max = SystemConfig.getInstance().getIntProperty("feed.cache.maxCapacity", 200);
        for (int i = 0; i <= max; i++) {
            feeds.get(url(i));
            // Touching url(0) after url(1) makes url(1) the least recently used. With max 200, 201
            // URLs leave 200 entries: url(0) stays and url(1) goes.
            if (i == 1) feeds.get(url(0));
        }
        assertEquals(max, feeds.keySet().size());
        assertTrue(feeds.keySet().contains(url(0)));
        assertFalse(feeds.keySet().contains(url(1)));
    }

    @Test
    public void oldestLeavesPastMaxBytesWithItsFile() throws Exception {
        // With a 10-byte limit, two 8-byte files make 16, so the next get evicts the oldest,
        // url(1), with its file, and 8 bytes remain.
        feeds.setMaxCapacityBytes(10);
        File first = withFile(feeds.get(url(1)), 8);
        withFile(feeds.get(url(2)), 8);
        feeds.get(url(3));
        assertFalse(feeds.keySet().contains(url(1)));
        assertTrue(feeds.keySet().containsAll(Arrays.asList(url(2), url(3))));
        assertFalse(first.exists());
    }

    @Test
    public void reaperSweepsExpiredAndStopsWhilePaused() throws Exception {
        feeds.setDefaultTTL(50);
        // Sweeps every 50 ms with a 50 ms TTL, so an untouched entry is removed without any get.
        feeds.setReapCycle(50);
        feeds.get(url(1));
        AppTestSupport.waitFor(() -> !feeds.keySet().contains(url(1)));
        // While paused no sweep runs, so url(2) outlives its TTL by about 250 ms.
        caches.onPause(app);
        feeds.get(url(2));
        Thread.sleep(300);
        assertTrue(feeds.keySet().contains(url(2)));
        // Resuming restarts the reaper, which then sweeps url(2).
        caches.onResume(app);
        AppTestSupport.waitFor(() -> !feeds.keySet().contains(url(2)));
        // Paused again so the reaper stops running after the test.
        caches.onPause(app);
    }

    @Test
    public void removeDeletesTheFileOnlyWhenAsked() throws Exception {
        File file = withFile(feeds.get(url(1)), 10);
        // false removes only the entry and keeps its file on disk.
        feeds.remove(url(1), false);
        assertFalse(feeds.keySet().contains(url(1)));
        assertTrue(file.exists());
        // The same URL maps to the same file, so the kept file is the one deleted when true is
        // passed.
        feeds.get(url(1));
        feeds.remove(url(1), true);
        assertFalse(file.exists());
    }

    @Test
    public void failingImageIsRefusedAfterMaxAttempts() {
        ImageCache images = caches.getImageCache();
        String unreachable = "http://localhost:1/none.png";
        AtomicInteger done = new AtomicInteger();
        ICallback<ImageCacheRef> callback = new ICallback<ImageCacheRef>() {
            public void onComplete(ImageCacheRef ref, Integer result) {
                done.incrementAndGet();
            }
            public void onMessage(String message) {
            }
        };
        // One more than getMaxAttempts, so the loop spends every attempt; the callback fires each
        // time and done counts the calls.
        int loads = images.getMaxAttempts() + 1;
        for (int i = 1; i <= loads; i++) {
            images.get(unreachable, callback);
            final int n = i;
            // Waits for each callback before the next get so attempts do not overlap.
            AppTestSupport.waitFor(() -> done.get() == n);
        }
        // Once the attempts are spent, get calls back at once without loading. done reaches loads
        // + 1 while the attempt count stays at loads; with a maximum of 3, four loads count 4
        // attempts and the fifth call adds none.
        images.get(unreachable, callback);
        assertEquals(loads + 1, done.get());
        assertEquals(loads, images.get(unreachable).getAttempts());
    }
}
