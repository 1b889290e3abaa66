package com.mimeren.eshore.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimeren.eshore.imageloader.AppLog;

class ScreenReceiver extends BroadcastReceiver {
    private static String TAG = "ScreenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            AppLog.info(TAG,"screen on");
            LaunchedAppManager.getInstance().onScreenOn();
        } else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AppLog.info(TAG,"screen off");
            LaunchedAppManager.getInstance().onScreenOff();
        }
    }
}
