/*
 * Wraps SharedPreferences for update state: has_update is cached in a field at load and written
 * through on every set, while the last-updated time is read from storage on each call. Writes are
 * handed to PreferenceEditorHelper.
 */
package com.mimeren.browser.update;

import android.content.SharedPreferences;

import com.mimeren.browser.util.PreferenceEditorHelper;

public class UpdatePreferences {

	private SharedPreferences preferences;

	private int notifyType;

	private boolean hasUpdate;

	public UpdatePreferences(SharedPreferences preferences) {
		// Rejecting null here lets every later method use preferences without checks.
		if (preferences == null) {
			throw new IllegalArgumentException("Null argument of SharedPreferences");
		}

		this.preferences = preferences;
		load();
	}

	public void load() {
		notifyType = preferences.getInt("notify_type", 0);
		hasUpdate = preferences.getBoolean("has_update", false);
	}

	public boolean getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("has_update", this.hasUpdate);
		PreferenceEditorHelper.getInstance().save(editor);
	}

	public long getLastUpdatedTime() {
		// A missing value reads as 0, so the elapsed time since the last check equals the current
		// epoch time.
		return preferences.getLong("updateservice_main_last_updated_time", 0);
	}

	public void setLastUpdatedTime(long time) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("updateservice_main_last_updated_time", time);
		PreferenceEditorHelper.getInstance().save(editor);
	}

}
