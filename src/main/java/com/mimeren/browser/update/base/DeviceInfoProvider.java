/*
 * Supplies device and OS details for UpdateFetcher implementations.
 */
package com.mimeren.browser.update.base;

public interface DeviceInfoProvider {
	String getOsType();

	String getOsVersion();

	String getRom();

	String getCpuName();

	String getModel();

	String getAndroidIdHash();
}
