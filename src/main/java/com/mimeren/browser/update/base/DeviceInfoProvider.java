package com.mimeren.browser.update.base;

/**
 * Device details available to UpdateFetcher subclasses through deviceInfo.
 */
public abstract interface DeviceInfoProvider {
	public abstract String getOsType();

	public abstract String getOsVersion();

	public abstract String getRom();

	public abstract String getCpuName();

	public abstract String getModel();

	public abstract String getAndroidIdHash();
}
