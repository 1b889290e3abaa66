package com.mimeren.browser.update;

import java.io.File;

/**
 * Receives the outcome of ApplyPatchTask on the main thread.
 */
public abstract interface PatchListener {
	public abstract void onPatchApplied(File downFile, File apkFile, String packageName);

	public abstract void onPatchFailed(File downFile, String packageName);
}
