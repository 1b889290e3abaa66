/*
 * Stand-in for the Beluga analytics tracker (an outside SDK that can't be had here). There is no analytics service to
 * send to, so each event is written to the log (tag "BelugaTracker") as "category/action/label".
 */
package com.belugaboost.wrapper;

import android.util.Log;

public class BelugaTracker {

	public static void trackEvent(String category, String action, String label) {
		Log.i("BelugaTracker", category + "/" + action + "/" + label);
	}
}
