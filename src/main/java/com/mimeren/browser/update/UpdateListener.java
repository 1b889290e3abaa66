package com.mimeren.browser.update;

public abstract interface UpdateListener {
	public abstract void onUpdateResult(boolean fromUser);

	public abstract void onUpdateStart();

	public abstract void onUpdateFinished();

	public abstract void onUpdateCancelled();

	/**
	 * ApplyPatchTask passes the patch duration in whole seconds here.
	 */
	public abstract void setPatchDuration(long seconds);

	public abstract void onUpdateFailed();

}
