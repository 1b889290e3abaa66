/*
 * Wraps android.util.Log so messages can take String.format arguments. With no arguments the
 * message is logged as is, so a literal '%' in it needs no escaping.
 */
package com.cybelix.game.android.utils;

/**
 * android.util.Log with String.format arguments.
 */
public class Log {

	public static void d(String tag, String msg, Object... args) {
		android.util.Log.d(tag, format(msg, args));
	}

	public static void e(String tag, String msg, Object... args) {
		android.util.Log.e(tag, format(msg, args));
	}

	private static String format(String msg, Object... args) {
		return args.length == 0 ? msg : String.format(msg, args);
	}
}
