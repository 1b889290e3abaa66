/*
 * Holds the SDK's app id, key, channel id and debug flag in package-private fields set by the
 * constructor.
 */
package com.mimeren.eshore.ctsdk;

/**
 * sdk 全局参数
 */
public final class SdkParams {
	String appId;
	String appKey;
	String channelId;
	boolean debug;

	public SdkParams(String appId, String appKey, String channelId, boolean debug) {
		this.appId = appId;
		this.appKey = appKey;
		this.channelId = channelId;
		this.debug = debug;
	}
}
