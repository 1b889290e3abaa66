/*
 * Sets itself as the current instance and initialises AppConfig before the engine's own onCreate,
 * then runs the UI hook and starts a new thread for the background hook. Nothing waits for that
 * thread, so subclasses cannot assume the background work is done at any later point. Listener
 * classes are reached by reflection on their public static methods. A class without the named
 * method is skipped silently; other reflection errors are printed and ignored.
 */
package com.cybelix.game.android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity: keeps the current instance, runs the start-up hooks, installs the home-screen shortcut and hands
 * activity results, pause and resume to the registered classes (their static onActivityResult(int, int, Intent),
 * onPause() and onResume()).
 */
public abstract class GameActivityBase extends Cocos2dxActivity {

	private static GameActivityBase sInstance;
	private static final List<Class<?>> sActivityResultListeners = new ArrayList<Class<?>>();

	public static GameActivityBase getInstance() {
		return sInstance;
	}

	public static void addActivityResultListener(Class<?> listener) {
		// Duplicates are skipped, so a class registered twice is still called once per event.
		if (!sActivityResultListeners.contains(listener)) {
			sActivityResultListeners.add(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		// AppConfig is ready before super.onCreate and both hooks run, so preferences can be read
		// from any of them.
		AppConfig.getInstance().init(this);
		super.onCreate(savedInstanceState);
		onCreateOnUIThread(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				onCreateInBackground();
			}
		}).start();
	}

	protected void onCreateOnUIThread(Context ctx) {
	}

	protected void onCreateInBackground() {
	}

	protected void installShortcut(int iconResId, Class<?> launchClass) {
		Intent launch = new Intent(this, launchClass);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppUtils.getAppName(this));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, iconResId));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// duplicate=false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		sendBroadcast(shortcut);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Listeners are called in a copy of the list, so one may register another class during
		// dispatch without breaking the loop. The first listener that returns Boolean.TRUE stops
		// the dispatch; void methods return null and let it continue.
		for (Class<?> listener : new ArrayList<Class<?>>(sActivityResultListeners)) {
			if (Boolean.TRUE.equals(callListener(listener, "onActivityResult", new Class<?>[] { int.class, int.class,
					Intent.class }, requestCode, resultCode, data))) {
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (Class<?> listener : new ArrayList<Class<?>>(sActivityResultListeners)) {
			callListener(listener, "onPause", new Class<?>[0]);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Class<?> listener : new ArrayList<Class<?>>(sActivityResultListeners)) {
			callListener(listener, "onResume", new Class<?>[0]);
		}
	}

	private static Object callListener(Class<?> listener, String name, Class<?>[] types, Object... args) {
		try {
			// invoke with a null target calls a static method; an instance method would throw and
			// land in the generic catch.
			return listener.getMethod(name, types).invoke(null, args);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
