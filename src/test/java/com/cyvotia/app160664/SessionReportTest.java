/*
 * Tests session reporting. Starting the SystemManager sends a report of udid, app, build and a k
 * of 32 uppercase hex characters to the local server, and it deletes the saved session file. A
 * session whose send fails stays in the files directory until the next start sends it.
 * savedSessions lists those files through SessionFileFilter, and each test waits on the server's
 * report count rather than on timing.
 */
package com.cyvotia.app160664;

import static com.cyvotia.app160664.AppTestSupport.resetSystems;
import static com.cyvotia.app160664.AppTestSupport.server;
import static com.cyvotia.app160664.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvotia.app160664.config.AppConfig;
import com.cyvotia.app160664.session.SessionFileFilter;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionReportTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SystemManager sm = SystemManager.getInstance();

	private File[] savedSessions() {
		return app.getFilesDir().listFiles(new SessionFileFilter());
	}

	@Test
	public void startSendsReportToHostAndDeletesSavedSession() throws Exception {
		resetSystems();
		// The server is shared across tests, so reports are counted before the start and only new
		// ones are awaited.
		int before = server().getSessionReports().size();
		sm.onCreate(app);
		waitFor(() -> server().getSessionReports().size() > before && savedSessions().length == 0);
		AppConfig config = sm.getConfigSystem().getAppConfig();
		List<String> reports = server().getSessionReports();
		String report = reports.get(reports.size() - 1);
		String head = "udid=" + config.getDeviceID() + "&app=" + config.getAppID() + "&build=" + config.getBuildID() + "&k=";
		// The report is passed as the message so a failed match shows its text; k must be exactly
		// 32 characters from 0-9 and A-F.
		assertTrue(report, report.startsWith(head) && report.substring(head.length()).matches("[0-9A-F]{32}"));
	}

	@Test
	public void sessionOfFailedSendStaysSavedAndIsSentAtNextStart() throws Exception {
		server();
		resetSystems();
		sm.onCreate(app);
		waitFor(() -> savedSessions().length == 0);
		// A transport that returns false makes every send count as failed, so the session stays on
		// disk.
		sm.getSessionSystem().setTransport((context, session) -> false);
		sm.getSessionSystem().onSessionStart(app);
		// An empty queue means the send was tried; only then is the saved-file count meaningful.
		waitFor(() -> sm.getSessionSystem().getSessionQueueSize() == 0);
		assertEquals(1, savedSessions().length);
		int before = server().getSessionReports().size();
		// resetSystems destroys the session system, so the next onCreate uses a transport that
		// reaches the server, as the wait for two more reports shows.
		resetSystems();
		sm.onCreate(app);
		// the saved session and the new start's
		waitFor(() -> server().getSessionReports().size() >= before + 2 && savedSessions().length == 0);
	}
}
