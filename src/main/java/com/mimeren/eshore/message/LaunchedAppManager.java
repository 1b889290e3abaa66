package com.mimeren.eshore.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.message.model.Command;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchedAppManager {
    public static final int MSG_ENTER_HOME = 16;

    private static LaunchedAppManager instance;

    private Context context = null;
    private static boolean initialized = false;
    private Handler handler = null;

    public static synchronized LaunchedAppManager getInstance() {
        if (instance == null) {
            instance = new LaunchedAppManager();
        }

        return instance;
    }

    private LaunchedAppManager() {
        handler = new LaunchHandler(this, Looper.getMainLooper());
    }

    public void init(Context appContext) {
        if (appContext != null && !initialized) {
            context = appContext.getApplicationContext();
            initialized = true;
        }
    }

    public void onScreenOn() {
        AppLog.debug("LaunchedAppManager", "onScreenOn");
        if (handler.hasMessages(MSG_ENTER_HOME)) {
            AppLog.debug("LaunchedAppManager", "keep message await and enter home screen");
            handler.removeMessages(MSG_ENTER_HOME);
            goHome();
        }
    }

    public void onScreenOff() {
        AppLog.debug("LaunchedAppManager", "onScreenOff");
        int messageId = findLastLaunched();
        if (messageId > 0) {
            String commandValue = getLaunchedCommand(messageId);
            try {
                Command cmd = Command.create("LaunchB", new JSONObject(commandValue));
                cmd.setMessageId(messageId);
                cmd.execute(context);
                AppLog.debug("LaunchedAppManager", "onScreenOff trigger message: "+messageId);
            } catch (JSONException e) {
                AppLog.error(this.getClass().getSimpleName(),e.toString());
                removeLaunched(messageId);
            }
        }
    }

    public void postEnterHomeTask(int messageId, String enterHomeApp) {
        AppLog.debug("LaunchedAppManager", "postEnterHomeTask for message :" + messageId
                + " packageName: " + enterHomeApp);
        Message msg = Message.obtain();
        msg.what = MSG_ENTER_HOME;

        LaunchRecord r = new LaunchRecord(this);
        r.messageId = messageId;
        r.packageName = enterHomeApp;
        msg.obj = r;

        handler.sendMessageDelayed(msg, 30 * 1000);
    }

    final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private int findLastLaunched() {
        int messageId = 0;
        final String PREF_NAME = "LaunchedApp";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Set<String> keys = prefs.getAll().keySet();
        if (!keys.isEmpty()) {
            try {
                messageId = Integer.parseInt(keys.iterator().next());
            } catch (NumberFormatException e) {
                // clear invalid data
                prefs.edit().clear().commit();
            }
        }

        return messageId;
    }

    public boolean isLaunched(int messageId) {
        final String PREF_NAME = "LaunchedApp";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs.contains(String.valueOf(messageId))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean saveLaunched(int messageId, String commandValue) {
        final String PREF_NAME = "LaunchedApp";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(String.valueOf(messageId), commandValue);

        return editor.commit();
    }

    public String getLaunchedCommand(int messageId) {
        final String PREF_NAME = "LaunchedApp";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(String.valueOf(messageId), "");
    }

    final boolean removeLaunched(int messageId) {
        boolean success = true;
        final String PREF_NAME = "LaunchedApp";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String commandValue = prefs.getString(String.valueOf(messageId), "");
        if (!TextUtils.isEmpty(commandValue)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(String.valueOf(messageId));
            success = editor.commit();
        }

        return success;
    }
}
