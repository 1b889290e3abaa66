/*
 * Keeps one shared instance holding the application context and a private preferences file named
 * app_config, through which boolean and long values are read and written by key. init must run
 * before any getter or setter, because mPrefs is null until then; GameActivityBase.onCreate calls
 * it first.
 */
package com.cybelix.game.android.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application context and the game's stored values (kept across launches).
 */
public class AppConfig {

	private static final String PREFS_NAME = "app_config";
	private static final AppConfig sInstance = new AppConfig();

	private Context mContext;
	private SharedPreferences mPrefs;

	public static AppConfig getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public Context getAppContext() {
		return mContext;
	}

	public boolean getValue(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public long getValue(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public void setValue(String key, boolean value) {
		// commit writes to disk before returning, so a value set here is already stored when the
		// call ends.
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public void setValue(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}
}
