/*
 * Base for fetchers returning available updates for given items; CheckTask classifies null or
 * empty results and thrown UpdateServiceExceptions.
 */
package com.mimeren.browser.update.base;

import java.util.List;

public abstract class UpdateFetcher {

	protected DeviceInfoProvider deviceInfo;

	public UpdateFetcher(DeviceInfoProvider deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public abstract List fetch(boolean fromUser, List updateItems) throws UpdateServiceException;

}
