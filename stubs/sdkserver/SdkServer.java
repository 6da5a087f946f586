/*
 * Stand-in for the SDK server behind AppConfig's URLs (not part of this project): a plain HTTPS server
 * on port 8888 that answers user/init, user/login, user/getorder and log from what is posted,
 * and keeps each posted log and the last form posted to each path for a test to read. The JVM's
 * hosts file (stubs/hosts) sends sdk-server.example to this machine; its key store
 * (javax.net.ssl.keyStore, made by the build) holds the server's key and is also its trust store.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class SdkServer {
	public static final int PORT = 8888;
	private static final String BASE = "/fsdk/android/";

	/** each posted log, in order */
	public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** the last form posted to each path */
	public final Map<String, Map<String, String>> posted = new ConcurrentHashMap<String, Map<String, String>>();
	private final HttpsServer server;
	private final int latestVersionCode;
	private final String downloadUrl;
	private final int must;
	/** orders made; the server's one dispatcher thread counts them */
	private int orders;

	/**
	 * Starts the server on 127.0.0.1:8888; a client whose game_version_code is below
	 * latestVersionCode is told to update from downloadUrl (must 1: the update is required).
	 */
	public SdkServer(int latestVersionCode, String downloadUrl, int must) throws Exception {
		this.latestVersionCode = latestVersionCode;
		this.downloadUrl = downloadUrl;
		this.must = must;
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext(BASE, this::handle);
		server.start();
	}

	public SdkServer() throws Exception {
		this(0, null, 0);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath().substring(BASE.length());
		String answer;
		posted.put(path, form);
		switch (path) {
			case "user/init":
				answer = Integer.parseInt(form.get("game_version_code")) < latestVersionCode
						? "{\"code\":0,\"data\":{\"update\":1,\"download_url\":\"" + downloadUrl + "\",\"must\":" + must + "}}"
						: "{\"code\":0,\"data\":{\"update\":0}}";
				break;
			case "user/login":
				String id = UUID.nameUUIDFromBytes(form.get("token").getBytes(StandardCharsets.UTF_8)).toString();
				answer = "{\"code\":0,\"data\":{\"token\":\"" + id.replace("-", "") + "\",\"guid\":\"" + id.substring(0, 8) + "\"}}";
				break;
			case "user/getorder":
				answer = "{\"code\":0,\"data\":{\"order_id\":\"SO" + (++orders) + "\",\"money\":\"" + form.get("money") + "\"}}";
				break;
			case "log":
				logs.add(form);
				answer = "{\"code\":0}";
				break;
			default:
				answer = "{\"code\":404,\"msg\":\"unknown path\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
