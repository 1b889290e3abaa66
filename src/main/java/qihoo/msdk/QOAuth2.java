/*
 * Fetches a JSON object from the 360 OpenAPI and copies its top-level fields into a HashMap.
 * userMe builds the request path with a URL-encoded token. get runs the request on a shared worker
 * thread and blocks until it finishes. Every failure reaches the caller as a QException.
 */
package qihoo.msdk;

import com.cybelix.game.android.utils.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A small client of the 360 OpenAPI. The HTTP calls run on a worker thread (callers may be on the main thread). The
 * base URL is the system property "qihoo.openapi.url", by default the OpenAPI's own.
 */
public class QOAuth2 {

	public static final String BASE_URL_PROPERTY = "qihoo.openapi.url";
	private static final String DEFAULT_BASE_URL = "https://openapi.360.cn";
	/**
	 * One thread serves every instance, so requests from all clients run one at a time, in the
	 * order they were submitted.
	 */
	private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

	private final String mAppKey;
	private final String mAppSecret;

	public QOAuth2(String appKey, String appSecret) throws QException {
		if (appKey == null) {
			throw new QException("no app key");
		}
		mAppKey = appKey;
		mAppSecret = appSecret;
	}

	/**
	 * The signed-in user's fields ("id", "name", ...).
	 */
	public HashMap<String, Object> userMe(String accessToken) throws QException {
		return get("/user/me.json?access_token=" + encode(accessToken));
	}

	private HashMap<String, Object> get(final String path) throws QException {
		try {
			// get() waits for the worker to finish, so the call returns only when the request
			// does.
			return sWorker.submit(new Callable<HashMap<String, Object>>() {
				@Override
				public HashMap<String, Object> call() throws Exception {
					// The property is read on each request, so changing it affects later calls.
					String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
					HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
					try {
						int code = conn.getResponseCode();
						// Codes of 400 and above are read from the error stream. Any code other
						// than 200 throws: a 302 body is read, then reported as "HTTP 302: ...".
						String body = StringUtils.readAll(code < 400 ? conn.getInputStream() : conn.getErrorStream());
						if (code != HttpURLConnection.HTTP_OK) {
							throw new QException("HTTP " + code + ": " + body);
						}
						JSONObject json = new JSONObject(body);
						HashMap<String, Object> result = new HashMap<String, Object>();
						// Only top-level keys are copied; nested objects and arrays stay as JSON
						// values.
						for (Iterator<String> keys = json.keys(); keys.hasNext();) {
							String key = keys.next();
							result.put(key, json.get(key));
						}
						return result;
					} finally {
						conn.disconnect();
					}
				}
			}).get();
		} catch (ExecutionException e) {
			// Unwraps the worker's exception so callers get the QException thrown inside it. Other
			// failures, such as a JSON parse error, are wrapped in a new QException.
			throw e.getCause() instanceof QException ? (QException) e.getCause() : new QException(e.getCause());
		} catch (InterruptedException e) {
			throw new QException(e);
		}
	}

	private static String encode(String value) throws QException {
		try {
			// A null token becomes an empty value, giving "access_token=".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			throw new QException(e);
		}
	}
}
