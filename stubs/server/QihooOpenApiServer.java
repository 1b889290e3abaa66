/*
 * Stand-in for the 360 OpenAPI server (a sign-in service that can't be had here), on loopback; tests start it and point
 * the system property qihoo.openapi.url at it. user/me.json answers the user that the access token names: the SDK
 * stand-in's sign-in form issues "<account>.<nonce>". Each account gets its own id, kept for the server's run; a token
 * that names no account is refused with HTTP 401.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QihooOpenApiServer {

	private final HttpServer mServer;
	private final Map<String, String> mAccountIds = new HashMap<String, String>();

	public QihooOpenApiServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/user/me.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				userMe(exchange);
			}
		});
		mServer.start();
	}

	public String getUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void userMe(HttpExchange exchange) throws IOException {
		String token = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("access_token=")) {
				token = URLDecoder.decode(pair.substring("access_token=".length()), "UTF-8");
			}
		}
		int dot = token.lastIndexOf('.');
		if (dot <= 0) {
			send(exchange, 401, "{\"error_code\":\"4010201\",\"error\":\"invalid access token\"}");
			return;
		}
		String account = token.substring(0, dot);
		String id;
		synchronized (mAccountIds) {
			id = mAccountIds.get(account);
			if (id == null) {
				id = String.valueOf(100001 + mAccountIds.size());
				mAccountIds.put(account, id);
			}
		}
		try {
			send(exchange, 200, new JSONObject().put("id", id).put("name", account).toString());
		} catch (Exception e) {
			send(exchange, 500, "{}");
		}
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
