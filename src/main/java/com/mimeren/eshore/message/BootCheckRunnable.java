package com.mimeren.eshore.message;

import android.content.Context;
import android.content.Intent;

import com.mimeren.eshore.imageloader.AppLog;

class BootCheckRunnable implements Runnable {
	final MessageTriggerReceiver receiver;
	final Context context;

	BootCheckRunnable(MessageTriggerReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		PushManager.triggerCheck(context,false,Intent.ACTION_BOOT_COMPLETED);
        AppLog.error("push_message", "boot completed,get push messages");
	}
}
