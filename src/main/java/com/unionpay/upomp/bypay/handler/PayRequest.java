/*
 * Posts a request body over HTTP and hands the response to the waiting SubmitTask through
 * PayConfig.replyBody. compute calls post, which opens the connection and sets headers: a
 * sessionID header is added when PayConfig.pendingOrderId is non-empty. post then writes the
 * trimmed body as UTF-8 and reads the status code. The body is read only for a 2xx status while no
 * earlier body is pending. The status code is returned: -2 if none could be read, and -1 when the
 * inherited failed flag is set.
 */
package com.unionpay.upomp.bypay.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * HTTP请求类
 */
public class PayRequest extends BaseTask {

	private String url = "";

	private String requestBody = "";

	/**
	 * Compared with PayConfig.requestStamp when the body arrives. A mismatch discards the body.
	 */
	private String expectedTag = "";

	public PayRequest(TaskListener listener, String url, String requestBody, String expectedTag) {
		super(listener);
		this.url = url;
		this.requestBody = requestBody;
		this.expectedTag = expectedTag;
		// Resets the inherited failed flag so a new request starts in the success state.
		this.failed = false;
	}

	/*
	 * 调用post方法向RequestServer发送请求
	 */
	public Integer post() {
		/* 1.创建http请求连接 */
		HttpURLConnection connection = null;
		URL initUrl = null;
		
		try {
			initUrl = new URL(this.url.trim());
		} catch (MalformedURLException e) {
			// Every setup or write failure sets PayConfig.maxRetries to 0; without a connection
			// nothing is sent and -2 is returned.
			PayConfig.maxRetries = 0;
			e.printStackTrace();
			return Integer.valueOf(-2);
		}
		try {
			connection = (HttpURLConnection) initUrl.openConnection();
		} catch (IOException e) {
			PayConfig.maxRetries = 0;
			e.printStackTrace();
			return Integer.valueOf(-2);
		}
		
		/* 2.设置连接参数 */
		connection.setConnectTimeout(PayConfig.connectTimeoutMs);
		connection.setRequestProperty("Authorization", "Basic");
		connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		
		if (!PayConfig.pendingOrderId.equals(""))
			connection.setRequestProperty("sessionID", PayConfig.pendingOrderId);
		connection.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
		connection.setDoInput(true);
		connection.setDoOutput(true);
		
		/* 3.设置连接方式*/
		try {
			connection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			PayConfig.maxRetries = 0;
			e.printStackTrace();
		}
		
		/* 4.数据请求 */
		try {
			connection.getOutputStream().write(
					this.requestBody.trim().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			PayConfig.maxRetries = 0;
			e.printStackTrace();
		} catch (IOException e) {
			PayConfig.maxRetries = 0;
			e.printStackTrace();
		}
		
		// -2 stays as the result when getResponseCode throws.
		int resCode = -2;
		
		try {
			resCode = connection.getResponseCode();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		/* 5.结果响应 */
		BufferedReader responseStream = null;
		InputStreamReader streamReader = null;
		InputStream inputStream = null;
		
		if (this.failed) {
			// The failed flag overrides any HTTP status with -1, and then no body is read.
			resCode = -1;
		} else if (((resCode >= 200) && (resCode <= 299)) && (PayConfig.replyBody == null)) {
			try {
				inputStream = connection.getInputStream();
			} catch (IOException e) {
				// No body to read: the slot stays empty and the connection is released.
				e.printStackTrace();
				connection.disconnect();
				return Integer.valueOf(resCode);
			}
			streamReader = new InputStreamReader(inputStream);
			responseStream = new BufferedReader(streamReader);
			
			StringBuffer stringBuffer = new StringBuffer();
			try {
				String str;
				// readLine drops line breaks, so a body of "<a>" and "</a>" on two lines is stored
				// as "<a></a>".
				while ((str = responseStream.readLine()) != null)
					stringBuffer.append(str);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// When the tag does not match, replyBody stays null, and the waiting loop keeps
			// polling until it times out.
			if (!this.expectedTag.equals(PayConfig.requestStamp)) {
				PayConfig.replyBody = null;
			} else {
				PayConfig.replyBody = stringBuffer.toString();
			}
		}
		/* 6.关闭连接 */
		if (streamReader != null) {
			try {
				streamReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (responseStream != null) {
			try {
				responseStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return Integer.valueOf(resCode);
	}

	/**
	 * 请求必须在非UI线程中进行，通过此函数实现
	 */
	@Override
	public Object compute() {
		// Returns post's status code as the task result.
		return post();
	}
}
