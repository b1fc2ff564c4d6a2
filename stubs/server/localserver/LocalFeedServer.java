/*
 * Counts every request by path before answering, so tests can compare counts across app restarts.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the outside servers the app talks to: the feed sites and the app maker's host.
 * Serves the files under a data folder by path, and answers the session URL
 * (/analytics/log_application_download?udid&app&build&k) with 200 when all four parameters are
 * present (the report is recorded) and 400 otherwise.
 *
 * Run from the repository root: java stubs/server/localserver/LocalFeedServer.java [port] [dataDir]
 */
public class LocalFeedServer {
	public static final String SESSION_PATH = "/analytics/log_application_download";

	private final HttpServer server;
	private final File dataDir;
	private final List<String> sessionReports = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Integer> requestCounts = new HashMap<String, Integer>();

	private LocalFeedServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "LocalFeedServer");
				t.setDaemon(true);
				return t;
			}
		}));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	public static LocalFeedServer start(int port, File dataDir) throws IOException {
		final LocalFeedServer s = new LocalFeedServer(port, dataDir);
		// The server's dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				s.server.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> getSessionReports() {
		synchronized (sessionReports) {
			return new ArrayList<String>(sessionReports);
		}
	}

	public int getRequestCount(String path) {
		synchronized (requestCounts) {
			Integer count = requestCounts.get(path);
			return count == null ? 0 : count;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		synchronized (requestCounts) {
			requestCounts.put(path, getRequestCount(path) + 1);
		}
		if (SESSION_PATH.equals(path)) {
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = new HashMap<String, String>();
			if (query != null) {
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
				}
			}
			if (params.containsKey("udid") && params.containsKey("app") && params.containsKey("build") && params.containsKey("k")) {
				sessionReports.add(query);
				send(exchange, 200, "text/plain", "OK".getBytes("UTF-8"));
			} else {
				send(exchange, 400, "text/plain", "Missing parameter".getBytes("UTF-8"));
			}
			return;
		}
		File file = new File(dataDir, path);
		String type = contentType(path);
		if (type == null || !file.isFile()) {
			send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
			return;
		}
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static String contentType(String path) {
		String name = path.toLowerCase();
		if (name.endsWith(".rss")) {
			return "application/rss+xml";
		} else if (name.endsWith(".atom")) {
			return "application/atom+xml";
		} else if (name.endsWith(".xml")) {
			return "text/xml";
		} else if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".jpg")) {
			return "image/jpeg";
		} else if (name.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
		File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		start(port, dir);
		System.out.println("Serving " + dir.getAbsolutePath() + " on http://localhost:" + port + "/ (Ctrl-C stops)");
		Thread.sleep(Long.MAX_VALUE);
	}
}
