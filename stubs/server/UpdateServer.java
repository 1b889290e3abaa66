/*
 * Stand-in for the client update server that UpdateChecker and UpdateDownloader talk to (it can't be had here): an
 * HTTP server on loopback holding one release (version code and name, description, file name and the package's bytes).
 * GET /update?versionCode=N answers the release with its download URL and the md5 of its bytes when its version code is
 * greater than N, else {}; GET /download/<file name> serves the bytes. Point the client at getUrl() through the system
 * property eshore.update.url.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateServer {

	private final int versionCode;
	private final String versionName;
	private final String description;
	private final String fileName;
	private final byte[] apk;
	private final HttpServer server;

	public UpdateServer(int versionCode, String versionName, String description, String fileName, byte[] apk)
			throws IOException {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.description = description;
		this.fileName = fileName;
		this.apk = apk;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/update", this::check);
		server.createContext("/download/" + fileName, exchange -> send(exchange, apk));
		server.start();
	}

	public String getUrl() {
		return base() + "/update";
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void check(HttpExchange exchange) throws IOException {
		int clientVersion = 0;
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("versionCode=")) {
				clientVersion = Integer.parseInt(pair.substring("versionCode=".length()));
			}
		}
		JSONObject reply = new JSONObject();
		try {
			if (versionCode > clientVersion) {
				StringBuilder md5 = new StringBuilder();
				for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
					md5.append(String.format("%02x", b & 0xff));
				}
				reply.put("versionCode", versionCode).put("versionName", versionName)
						.put("description", description).put("fileName", fileName)
						.put("url", base() + "/download/" + fileName).put("md5", md5.toString());
			}
		} catch (JSONException | NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
