/*
 * Handler built in CtsdkService.onCreate. Message 0, with arg1 as current and arg2 as total,
 * becomes a progress notification; message 1 cancels the notification posted under the service's
 * appIconId.
 */
package com.mimeren.eshore.ctsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	
	final CtsdkService service;
	
	ProgressHandler(CtsdkService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			int current = msg.arg1;
			int total = msg.arg2;
			service.showProgressNotification(current, total);
		} else if (msg.what == 1) {
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(service.appIconId);
		}
	}
}
