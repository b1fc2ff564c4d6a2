/*
 * Checks that AndroidLogger drops messages below its level: at WARN an info call writes nothing
 * while warn does. Only messages under the CyvoTia log tag are compared.
 */
package com.cyvotia.app160664;

import static com.cyvotia.app160664.AppTestSupport.resetSystems;
import static org.junit.Assert.assertEquals;

import com.cyvotia.app160664.log.AndroidLogger;
import com.cyvotia.app160664.systems.LogSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
	@Test
	public void loggerWritesOnlyAtOrAboveItsLevel() throws Exception {
		resetSystems();
		SystemManager.getInstance().getLogSystem().onCreate(RuntimeEnvironment.getApplication());
		// The logger comes from a static getter on LogSystem, so its level outlives this test
		// unless it is put back.
		AndroidLogger logger = (AndroidLogger) LogSystem.getLogger();
		// created at the level that writes everything
		logger.debug("debug 1");
		logger.setLogLevel(AndroidLogger.WARN);
		try {
			logger.info("info 2");
			logger.warn("warn 2");
		} finally {
			// Restores DEBUG even if a call throws, so a WARN level cannot leak into later tests
			// that use the same logger.
			logger.setLogLevel(AndroidLogger.DEBUG);
		}
		List<String> written = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CyvoTia")) {
			written.add(item.msg);
		}
		assertEquals("[debug 1, warn 2]", written.toString());
	}
}
