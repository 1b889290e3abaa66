/*
 * Adds incremental-update handling and check throttling to BaseUpdateManager, while subclasses
 * supply update lookup, discarding and installation. A download whose JSON descriptor marks it as
 * incremental goes through handleIncrementUpdate: if the rebuilt APK already exists it is
 * installed at once, otherwise an ApplyPatchTask builds it and later calls applyUpdate or the
 * registered PatchListeners. pendingPaths, shared with ApplyPatchTask under this object's lock,
 * keeps one patch job per downloaded path. The has-update flag and the time of the last conclusive
 * check live in default SharedPreferences through UpdatePreferences, and startCheck uses them to
 * skip repeated user checks.
 */
package com.mimeren.browser.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mimeren.browser.update.base.BaseUpdateManager;
import com.mimeren.browser.update.base.TaskCallback;
import com.mimeren.browser.update.base.UpdateFetcher;
import com.mimeren.browser.update.model.UpdateInfo;
import com.mimeren.browser.util.Logger;
import com.mimeren.browser.util.Priority;
import com.mimeren.browser.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManager extends BaseUpdateManager {

	/**
	 * Downloaded paths with a patch job in flight; ApplyPatchTask removes its entry when it
	 * finishes.
	 */
	HashSet<String> pendingPaths;
	/**
	 * PatchListeners notified by ApplyPatchTask; while this is empty the task calls applyUpdate
	 * itself.
	 */
	ArrayList<PatchListener> listeners;
	private UpdatePreferences updatePreferences;

	public UpdateManager(UpdateFetcher fetcher, UpdateListener listener, Context context)
	{
		super(fetcher, listener, context);
		pendingPaths = new HashSet<>();
		listeners = new ArrayList<>();
		updatePreferences = new UpdatePreferences(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public boolean hasUpdate() {
		return updatePreferences.getHasUpdate();
	}

	@Override
	public void setHasUpdate(boolean hasNewVersion) {
		updatePreferences.setHasUpdate(hasNewVersion);
	}

	public long getLastUpdatedTime() {
		return updatePreferences.getLastUpdatedTime();
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		updatePreferences.setLastUpdatedTime(lastUpdatedTime);
	}

	protected abstract long getUpdateInterval();

	protected SharedPreferences getManagerPreferences()
	{
		return context.getSharedPreferences("_update_manager_", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the boolean "increment" field; empty, unparsable or field-less JSON yields false.
	 */
	public boolean isIncrement(String json)
	{
		boolean increment = false;
		if (!TextUtils.isEmpty(json))
			try {
				increment = new JSONObject(json).optBoolean("increment");
			} catch (JSONException e) {
			}
		return increment;
	}

	/**
	 * Returns the "package" field, an empty string when that key is absent, or null for empty or
	 * unparsable JSON.
	 */
	private String parsePackageName(String json)
	{
		String packageName = null;
		if (!TextUtils.isEmpty(json))
			try {
				packageName = new JSONObject(json).optString("package");
			} catch (JSONException e) {
			}
		return packageName;
	}

	/**
	 * Appends ".apk" to the patch path, e.g. /cache/p1.patch becomes /cache/p1.patch.apk.
	 */
	public File getApkFile(File patchFile) {
		return new File(patchFile.getPath() + ".apk");
	}

	/**
	 * Returns true when the update is taken over here, whether already pending, installed from an
	 * existing APK, or queued for patching; false for non-incremental JSON or when an exception is
	 * caught.
	 */
	public boolean handleIncrementUpdate(String updateKey, String fileName, String json) {
		boolean handled = false;

		if (isIncrement(json)) {
			try {
				Logger.debug("UpdateManager", "Enter handleIncrementUpdate()");
				// A repeated call for a path still being patched counts as handled without
				// starting a second task.
				if (pendingPaths.contains(fileName)) {
					handled = true;
				} else {
					synchronized (this) {
						pendingPaths.add(fileName);
					}

					if (hasApkFile(fileName)) {
						applyUpdate(updateKey, fileName);
						// The entry is released at once because no background job was started in
						// this branch.
						synchronized (this) {
							pendingPaths.remove(fileName);
						}
						handled = true;
					} else {
						// get the package name from json parameter, otherwise
						// fall back to this application's package.
						String packageName = parsePackageName(json);
						if (TextUtils.isEmpty(packageName))
							packageName = context.getPackageName();

						Logger.debug("UpdateManager", "Start ApplyPatchTask");
						// The task keeps fileName in pendingPaths until its onPostExecute runs.
						TaskExecutor.execute(new ApplyPatchTask(this, updateKey, fileName, packageName), Priority.HIGH,
								new Void[0]);
						handled = true;
					}
				}
			} catch (Exception e) {
				Logger.debug("UpdateManager", "Exception in handleIncrementUpdate(): " + e.getMessage());
			}
		}
		return handled;
	}

	public boolean hasApkFile(String downloadedPath) {
		boolean exist = false;

		if (!TextUtils.isEmpty(downloadedPath)) {
			File f = getApkFile(new File(downloadedPath));
			exist = f.exists();
		}
		return exist;
	}

	/**
	 * Returns false when getUpdateInfo knows no such key.
	 */
	public boolean applyUpdate(String updateKey, String downloadedPath) {
		boolean applied = false;

		UpdateInfo updateInfo = getUpdateInfo(updateKey);

		if (updateInfo != null) {
			applied = applyUpdateInfo(updateInfo, downloadedPath, updateInfo.isForceUpdate());
		}
		return applied;
	}

	/**
	 * For incremental updates the installer gets the rebuilt APK path instead of the patch path,
	 * and nothing starts while that APK is missing.
	 */
	public boolean applyUpdateInfo(UpdateInfo updateInfo, String downloadedPath, boolean isForceMode) {
		boolean applied = false;
		String filePath = downloadedPath;
		if (updateInfo != null) {
			if (updateInfo.isIncremental()) {
				if (!hasApkFile(downloadedPath))
					return applied;
				filePath = getApkFile(new File(downloadedPath)).getPath();
			}
			startUpdate(updateInfo, filePath, isForceMode);
			applied = true;
		}
		return applied;
	}

	protected abstract UpdateInfo getUpdateInfo(String updateKey);

	protected abstract void discardUpdate(String updateKey);

	protected abstract void startUpdate(UpdateInfo info, String downloadedPath, boolean isForceMode);

	@Override
	public void startCheck(boolean fromUser, TaskCallback callback, List items) {
		// A user's check is skipped when no update is known and the last conclusive check is
		// younger than getUpdateInterval, in milliseconds. checkUpdate still notifies its listener
		// in that case.
		if (fromUser && !hasUpdate()
				&& System.currentTimeMillis() - getLastUpdatedTime() < getUpdateInterval()) {
			return;
		}
		super.startCheck(fromUser, callback, items);
	}

	@Override
	public void onStatusChanged(int status) {
		// 3: no update available, 1: updates found
		if (status == 3
				|| status == 1) {
			// Only conclusive results move the throttle window; a failed check (2) leaves the
			// stored time unchanged.
			setLastUpdatedTime(System.currentTimeMillis());
		}
	}
}
