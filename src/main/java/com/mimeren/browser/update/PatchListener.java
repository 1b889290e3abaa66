/*
 * Receives each patch outcome from ApplyPatchTask for a package.
 */
package com.mimeren.browser.update;

import java.io.File;

public interface PatchListener {
	void onPatchApplied(File downFile, File apkFile, String packageName);

	void onPatchFailed(File downFile, String packageName);
}
