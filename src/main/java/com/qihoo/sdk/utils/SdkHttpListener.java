/*
 * A callback for an HTTP request, given either the raw response text or notice that the request
 * was cancelled.
 */
package com.qihoo.sdk.utils;

public interface SdkHttpListener {
	void onResponse(String rawData);
	void onCancelled();
}
