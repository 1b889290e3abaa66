package com.mimeren.eshore.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belugaboost.wrapper.BelugaTracker;
import com.mimeren.eshore.imageloader.AppLog;

class LaunchHandler extends Handler {
    final LaunchedAppManager manager;

    LaunchHandler(LaunchedAppManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LaunchedAppManager.MSG_ENTER_HOME:
                LaunchRecord r = (LaunchRecord)msg.obj;
                int messageId = r.messageId;
                String packageName = r.packageName;
                // report to belugaboost
                BelugaTracker.trackEvent("push", "click", ""+messageId);

                AppLog.debug("LaunchedAppManager", "do EnterHomeTask for message :" + messageId);
                manager.removeLaunched(messageId);

                if (!TextUtils.isEmpty(packageName)) {
                    manager.goHome();
                }
        }
    }
}
