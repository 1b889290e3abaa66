/*
 * Sends a request body as a UTF-8 XML POST to a resolved URL and returns the HTTP status code, and
 * compute runs it as the task's work. The constructor resolves the URL once through ResourceUtil
 * and clears the inherited failed flag. send reads failed only after the response arrives, so a
 * failure set on the task meanwhile turns the result into -1. On a 2xx reply the whole body is
 * read and stored in GlobalState.merchantId only when flag matches GlobalState.bankName; otherwise
 * that field is cleared. Setup errors set GlobalState.maxRetries to 0.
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

import com.unionpay.upomp.bypay.util.ResourceUtil;

public class PostRequest extends BaseTask{

	private String url = "";
	private String requestBody = "";
	private String flag = "";
	
	public PostRequest(TaskListener listener, String url, String requestBody, String flag) {
		super(listener);
		this.url = ResourceUtil.resolveUrl(url);
		this.requestBody = requestBody;
		this.flag = flag;
		this.failed = false;
	}
	
	public Integer send() {
		InputStream in = null;
		InputStreamReader inr = null;
		BufferedReader reader = null;
		// -2 stays the result when no connection is made or getResponseCode throws, so callers
		// see -2 for no response, -1 for a failed task, and otherwise the server's code.
		int status = -2;
		URL aUrl = null;
		try {
			aUrl = new URL(url.trim());
		} catch (MalformedURLException e) {
			GlobalState.maxRetries = 0;
			e.printStackTrace();
			return status;
		}
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) aUrl.openConnection();
		} catch (IOException e) {
			GlobalState.maxRetries = 0;
			e.printStackTrace();
			return status;
		}
		urlConnection.setConnectTimeout(GlobalState.connectTimeoutMs);
		urlConnection.setRequestProperty("Authorization", "Basic");
		urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
		// The header is added only when a pending order id is set, so a blank id sends no
		// sessionID header.
		if (!GlobalState.pendingOrderId.equals("")) {
			urlConnection.setRequestProperty("sessionID", GlobalState.pendingOrderId);
		}
		urlConnection.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
		urlConnection.setDoInput(true);
		urlConnection.setDoOutput(true);
		
		try {
			urlConnection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			GlobalState.maxRetries = 0;
			e.printStackTrace();
		}
		
		try {
			urlConnection.getOutputStream().write(requestBody.trim().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			GlobalState.maxRetries = 0;
			e.printStackTrace();
		} catch (IOException e) {
			GlobalState.maxRetries = 0;
			e.printStackTrace();
		}
		
		try {
			status = urlConnection.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// failed takes precedence over any real status, even 200.
		if (this.failed) {
			status = -1;
		} 
		else if (status >= 200 && status <= 299) {
			try {
				in = urlConnection.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				urlConnection.disconnect();
				return status;
			}
			
			inr = new InputStreamReader(in);
		    reader = new BufferedReader(inr);

		    StringBuffer text = new StringBuffer();
		    String tempStr = null;
		    try {
				// readLine strips line breaks, so a multi-line body is joined into one string with
				// no separators.
				while ((tempStr = reader.readLine()) != null) {
					text.append(tempStr);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		    
		    // Example: with flag equal to bankName, a 200 reply "abc" sets merchantId to "abc";
		    // any other flag leaves it null even on success.
		    if (!flag.equals(GlobalState.bankName)) {
				GlobalState.merchantId = null;
			} else {
				GlobalState.merchantId = text.toString();
			}
		    
		}
		
		// Readers, stream and connection are released on every path, including non-2xx replies
		// where no stream was opened.
		if (inr != null) {
			try {
				inr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
		return status;
	}
	
	/**
	 * Returns the boxed status, so callers of compute receive it as an Object.
	 */
	@Override
	public Object compute() {
		return this.send();
	}
}
