package com.mimeren.eshore.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.NetworkUtils;

public class MessageTriggerReceiver extends BroadcastReceiver {
    private static final String TAG = "push_message";
    @Override
    public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if(NetworkUtils.isNetworkAvailable(context)){
                    PushManager.triggerCheck(context,false,ConnectivityManager.CONNECTIVITY_ACTION);
                    AppLog.error(TAG,"network state change,get push messages");
                }

            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                final Handler h = new Handler();
                h.postDelayed(new BootCheckRunnable(this,context), 60 * 1000);
            }else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                if(NetworkUtils.isNetworkAvailable(context)){
                    PushManager.triggerCheck(context,false,Intent.ACTION_MEDIA_SCANNER_FINISHED);
                    AppLog.error(TAG,"scanner finished,get push messages");
                }
            }
    }
}
