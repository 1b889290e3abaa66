/*
 * Stand-in for the 360 game SDK's entry class (a sign-in and billing service that can't be had here). Every call opens
 * the stand-in's ContainerActivity with the caller's extras; that screen answers the callback.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

	public static void init(Activity activity) {
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		ContainerActivity.sCallback = callback;
		Intent container = new Intent(context, ContainerActivity.class);
		if (intent.getExtras() != null) {
			container.putExtras(intent.getExtras());
		}
		if (!(context instanceof Activity)) {
			container.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(container);
	}

	public static String getAppKey(Context context) {
		return "";
	}

	public static void destroy(Context context) {
	}
}
