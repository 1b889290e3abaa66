/*
 * Stand-in for the bank-card payment plug-in's payment server (a billing service that can't be had here), on
 * loopback; tests start it and point the system property upomp.server.url at it. Each request comes in the plug-in's
 * envelope, <upomp application="Name.Req"> with one element per field, sent plain; the operation registered under
 * that name answers it with <upomp application="Name.Rsp"> and respCode, respDesc and its own fields. Merchants come
 * from a data file (properties, e.g. stubs/server/upomp-server.properties); orders that pass the check are kept for
 * the server's run. A payment is answered unpaid unless a test sets paid. The card operations (card check, SMS
 * codes, supported banks, exit, and the checks of a card payment) are in UpompCardOperations, the registered users
 * and their cards in UpompUserOperations.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UpompPayServer {

	/** Set from test code only: payments are then answered as paid. */
	public static boolean paid = false;

	/** One operation: the request's fields in, the reply's fields out (start it with reply()). */
	public interface Operation {
		Map<String, String> answer(Map<String, String> request);
	}

	private final HttpServer mServer;
	private final Properties mData = new Properties();
	private final Map<String, Operation> mOperations = new HashMap<String, Operation>();
	/** Checked orders, by merchantId and merchantOrderId. */
	private final Map<String, Map<String, String>> mOrders = new HashMap<String, Map<String, String>>();
	private int mSerial = 0;

	public UpompPayServer(File dataFile) throws IOException {
		InputStream in = new FileInputStream(dataFile);
		try {
			mData.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		operation("PluginInit.Req", new Operation() {
			public Map<String, String> answer(Map<String, String> request) {
				return checkOrder(request);
			}
		});
		operation("Pay.Req", new Operation() {
			public Map<String, String> answer(Map<String, String> request) {
				return pay(request);
			}
		});
		UpompUserOperations.register(this, UpompCardOperations.register(this));
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		mServer.start();
	}

	/**
	 * Registers the operation for requests of this application name; returns the one it replaces (null if none),
	 * which the new one may pass requests on to.
	 */
	public Operation operation(String application, Operation operation) {
		return mOperations.put(application, operation);
	}

	public String getUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	/** A value of the data file, "" when it has none. */
	public String data(String key) {
		return mData.getProperty(key, "");
	}

	/** The start of every reply. */
	public static Map<String, String> reply(String respCode, String respDesc) {
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("respCode", respCode);
		reply.put("respDesc", respDesc);
		return reply;
	}

	/** A checked order (the init request's merchantId and merchantOrderId), null when there is none. */
	public Map<String, String> order(Map<String, String> request) {
		synchronized (mOrders) {
			return mOrders.get(request.get("merchantId") + "|" + request.get("merchantOrderId"));
		}
	}

	/**
	 * PluginInit.Req: the merchant must be known, and the order must have an id, a time yyyyMMddHHmmss and an
	 * amount in fen above zero. A good order is kept and answered with the merchant's name and a pay token.
	 */
	Map<String, String> checkOrder(Map<String, String> request) {
		String merchantName = data("merchant." + request.get("merchantId"));
		if (merchantName.length() == 0) {
			return reply("1001", "商户不存在");
		}
		String amount = value(request, "merchantOrderAmt");
		if (value(request, "merchantOrderId").length() == 0 || !value(request, "merchantOrderTime").matches("\\d{14}")
				|| !amount.matches("\\d{1,12}") || Long.parseLong(amount) == 0) {
			return reply("1002", "订单信息有误");
		}
		Map<String, String> reply = reply("0000", "");
		for (String name : new String[] { "merchantId", "merchantOrderId", "merchantOrderTime", "merchantOrderAmt",
				"merchantOrderDesc", "pinPlaceholder" }) {
			reply.put(name, value(request, name));
		}
		reply.put("merchantName", merchantName);
		reply.put("payToken", "T" + serial());
		synchronized (mOrders) {
			mOrders.put(request.get("merchantId") + "|" + request.get("merchantOrderId"), reply);
		}
		return reply;
	}

	/** Pay.Req: a checked order is answered paid only when a test set paid; unpaid otherwise. */
	Map<String, String> pay(Map<String, String> request) {
		if (order(request) == null) {
			return reply("1002", "订单信息有误");
		}
		if (!paid) {
			return reply("5100", "交易未成功");
		}
		Map<String, String> reply = reply("0000", "");
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		reply.put("qid", now + serial());
		reply.put("transTime", now);
		reply.put("transSeq", String.valueOf(serial()));
		reply.put("settleDate", now.substring(4, 8));
		return reply;
	}

	private synchronized int serial() {
		return ++mSerial;
	}

	private static String value(Map<String, String> request, String name) {
		String value = request.get(name);
		return value == null ? "" : value;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> request = new HashMap<String, String>();
		String application = "";
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
			application = root.getAttribute("application");
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					request.put(n.getNodeName(), n.getTextContent());
				}
			}
		} catch (Exception e) {
			send(exchange, 400, "");
			return;
		}
		Operation operation = mOperations.get(application);
		Map<String, String> reply = operation == null ? reply("9999", "不支持的交易") : operation.answer(request);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"");
		sb.append(application.replace(".Req", ".Rsp")).append("\">");
		for (Map.Entry<String, String> field : reply.entrySet()) {
			// An entry named item… is one entry of a list: its value holds that entry's elements, already written.
			if (field.getKey().startsWith("item")) {
				sb.append("<item>").append(field.getValue()).append("</item>");
				continue;
			}
			sb.append('<').append(field.getKey()).append('>')
					.append(field.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(field.getKey()).append('>');
		}
		send(exchange, 200, sb.append("</upomp>").toString());
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
