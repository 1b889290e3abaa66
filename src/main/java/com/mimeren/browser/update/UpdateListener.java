/*
 * Progress callbacks for checks and updates; ApplyPatchTask reports the patch duration in whole
 * seconds.
 */
package com.mimeren.browser.update;

public interface UpdateListener {
	void onUpdateResult(boolean fromUser);

	void onUpdateStart();

	void onUpdateFinished();

	void onUpdateCancelled();

	void setPatchDuration(long seconds);

	void onUpdateFailed();

}
