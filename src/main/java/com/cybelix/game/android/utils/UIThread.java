/*
 * Uses one handler bound to the main looper to post runnables from any thread. Delayed runnables
 * run no sooner than the given number of milliseconds.
 */
package com.cybelix.game.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public class UIThread {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void run(Runnable r) {
		sHandler.post(r);
	}

	public static void runDelayed(Runnable r, long delayMillis) {
		sHandler.postDelayed(r, delayMillis);
	}
}
