/*
 * Stand-in for the push-message server that MessageClient asks (it can't be had here): an HTTP server on loopback
 * holding the messages of a data file (a JSON array, e.g. stubs/server/push_messages.json). GET /messages?timestamp=N
 * answers {"messages":[...]} with the messages whose "timestamp" is greater than N. Point the client at getUrl()
 * through the system property eshore.push.url.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PushServer {

	private final JSONArray messages;
	private final HttpServer server;

	public PushServer(File dataFile) throws IOException, JSONException {
		messages = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/messages", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/messages";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		long since = 0;
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("timestamp=")) {
				since = Long.parseLong(pair.substring("timestamp=".length()));
			}
		}
		JSONArray newer = new JSONArray();
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.optJSONObject(i);
			if (m != null && m.optLong("timestamp") > since) {
				newer.put(m);
			}
		}
		byte[] body;
		try {
			body = new JSONObject().put("messages", newer).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
