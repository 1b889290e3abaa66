/*
 * Rebuilds a full APK off the main thread by applying a downloaded binary patch to the installed
 * APK of the target package, then reports the outcome. The constructor derives the output path
 * from the patch path through UpdateManager.getApkFile, so the result sits next to the patch with
 * ".apk" appended. After the background step, onPostExecute frees the patch path in the manager's
 * pendingPaths, deletes the patch, discards the update on failure and notifies every registered
 * PatchListener; with no listener registered it falls back to manager.applyUpdate.
 */
package com.mimeren.browser.update;

import com.mimeren.browser.bspatch.Applier;
import com.mimeren.browser.update.util.PackageUtils;
import com.mimeren.browser.util.BackgroundTask;
import com.mimeren.browser.util.Logger;

import java.io.File;

class ApplyPatchTask extends BackgroundTask<Void, Void, Boolean> {

	final UpdateManager manager;
	private File downloadedFile;
	private File apkFile;
	private String packageName;
	private String updateKey;

	public ApplyPatchTask(UpdateManager manager, String updateKey, String fileName, String packageName) {
		this.manager = manager;
		downloadedFile = new File(fileName);
		apkFile = manager.getApkFile(downloadedFile);
		this.packageName = packageName;
		this.updateKey = updateKey;
	}

	protected Boolean doInBackground(Void... params) {
		Boolean success = false;
		try {
			// An APK left by an earlier run is reused without patching again.
			if (apkFile.exists()) {
				success = true;
			} else {
				long start = System.currentTimeMillis();
				Applier patcher = new Applier(manager.listener);
				File old = new File(PackageUtils.getApkPath(packageName, manager.context));
				patcher.apply(old, apkFile, downloadedFile);
				long time = (System.currentTimeMillis() - start) / 1000;
				Logger.info("UpdateManager", "Apply patch cost %ds", time);
				manager.listener.setPatchDuration(time);
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(e);
			success = false;
		}
		return success;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		Logger.debug("UpdateManager", "ApplyPatchTask.onPostExecute()");
		synchronized (manager) {
			manager.pendingPaths.remove(downloadedFile.getPath());
		}

		// Listeners below still receive downloadedFile, which may already be gone after this
		// deletion.
		if (!downloadedFile.delete()) {
			Logger.info("UpdateManager", "delete file failed");
		}

		if (!success) {
			manager.discardUpdate(updateKey);
		}

		boolean isListenerCalled = false;

		synchronized (manager) {
			for (PatchListener listener : manager.listeners) {
				isListenerCalled = true;
				if (success) {
					listener.onPatchApplied(downloadedFile, apkFile, packageName);
				} else {
					listener.onPatchFailed(downloadedFile, packageName);
				}
			}
		}
		// Runs after failure as well as success whenever the listener list is empty.
		if (!isListenerCalled) {
			manager.applyUpdate(updateKey, downloadedFile.getPath());
		}
	}

}
