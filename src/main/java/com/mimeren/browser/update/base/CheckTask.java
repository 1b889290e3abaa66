/*
 * Performs one update check in the background: notifies the callback on start, fetches updates for
 * the given items or the manager's defaults, maps the outcome to a result code, then hands list
 * and code to the callback, the manager's status hook and its observers.
 */
package com.mimeren.browser.update.base;

import com.mimeren.browser.util.BackgroundTask;
import com.mimeren.browser.util.Logger;

import java.util.List;

class CheckTask extends BackgroundTask<Void, Void, List> {

	final BaseUpdateManager manager;
	private TaskCallback callback;
	private boolean fromUser;
	private int resultCode;
	private List items;

	public CheckTask(BaseUpdateManager manager, boolean fromUser, TaskCallback callback, List items) {
		this.manager = manager;
		this.fromUser = fromUser;
		this.callback = callback;
		this.items = items;
		resultCode = 0;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	protected List doInBackground(Void... params) {
		List updates = null;
		List updateItems = items;
		if (updateItems == null) {
			updateItems = manager.getUpdateItems();
		}
		try {
			if (manager.fetcher != null) {
				updates = manager.fetcher.fetch(fromUser, updateItems);
			}
		} catch (UpdateServiceException e) {
			// A nonzero service code is kept as the result; code 0, as from the Throwable
			// constructor, falls through below and yields 2 because updates stays null.
			resultCode = e.getErrorCode();
			Logger.info("BaseUpdateManager", e);
		}
		// 2: check failed, 3: no update available, 1: updates found
		if (resultCode == 0) {
			if (updates == null) {
				resultCode = 2;
			} else if (updates.size() == 0) {
				resultCode = 3;
			} else {
				resultCode = 1;
			}
		}
		return updates;
	}

	@Override
	protected void onPostExecute(List result) {
		// A cancelled task reports nothing, so a superseded check cannot overwrite the newer
		// result.
		if (!isCancelled()) {
			if (callback != null) {
				callback.onResult(result, resultCode);
			}
			manager.currentTask = null;
			manager.onStatusChanged(resultCode);
			manager.setChanged();
			manager.notifyObservers();
		}
	}
}
