/*
 * Starts the app against the local server and records how many times the news feed and its
 * thumbnail have been requested. It then resets the systems, creates the splash systems and checks
 * that the feed key was restored into the cache. A restart that makes no new request for either
 * URL shows both were read from their saved files. Last, it ages the feed file past
 * "feed.max.life" and expects a later start to fetch the feed again.
 */
package com.cyvotia.app160664.cache;

import static org.junit.Assert.*;

import android.content.Context;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.SystemConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: caches saved at close and restored at start; a feed read before loads from its file. */
@RunWith(RobolectricTestRunner.class)
public class OfflineRestartTest {
    private static final String NEWS = "http://localhost:8321/feeds/news.rss";

    private static final String THUMB = "http://localhost:8321/images/thumb1.png";

    private static int newsRequests() {
        return AppTestSupport.server().getRequestCount("/feeds/news.rss");
    }

    /**
     * Waits until the image cache reports the thumbnail loaded, so the count read next includes
     * any download that load needed.
     */
    private static int thumbRequestsOnceShown(Context app) {
        AppTestSupport.waitFor(() -> SystemManager.getInstance().getCacheSystem().getImageCache().get(THUMB).isDataLoaded(app));
        return AppTestSupport.server().getRequestCount("/images/thumb1.png");
    }

    @Test
    public void feedComesBackFromItsFileUntilMaxLife() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.startApp();
        // The file location is taken on the first run so the same file can be aged after the later
        // reset.
        File file = SystemManager.getInstance().getCacheSystem().getFeedCache().get(NEWS).getFile(app);
        int requests = newsRequests();
        int thumbs = thumbRequestsOnceShown(app);

        AppTestSupport.resetSystems();
        AppTestSupport.createSplashSystems();
        assertTrue(SystemManager.getInstance().getCacheSystem().getFeedCache().keySet().contains(NEWS));
        AppTestSupport.startApp();
        // An unchanged count means the second start served the feed from its file and not from the
        // server.
        assertEquals(requests, newsRequests());
        assertEquals(thumbs, thumbRequestsOnceShown(app));

        AppTestSupport.resetSystems();
        long maxLife = SystemConfig.getInstance().getLongProperty("feed.max.life", -1L);
        assertTrue(maxLife > 0);
        // Sets the file time one minute past the limit, so the age check falls clearly beyond the
        // boundary and does not depend on timing.
        file.setLastModified(System.currentTimeMillis() - maxLife - 60000);
        AppTestSupport.startApp();
        assertTrue(newsRequests() > requests);
    }
}
