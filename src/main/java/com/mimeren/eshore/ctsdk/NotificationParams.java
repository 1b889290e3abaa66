/*
 * Holds the context, icon id, target class name, notification id and push switch that
 * ActionDispatcher writes into UpdatePrefs, UpdateMark and PushFlag.
 */
package com.mimeren.eshore.ctsdk;

import android.content.Context;

/**
 * 通知相关设置的参数
 */
public final class NotificationParams {
	Context context;
	int iconId;
	String className;
	int notifyId;
	boolean pushEnabled;

	public NotificationParams(Context context, int iconId, String className, int notifyId, boolean pushEnabled) {
		this.context =context;
		this.iconId = iconId;
		this.className = className;
		this.notifyId = notifyId;
		this.pushEnabled = pushEnabled;
	}
}
