package com.mimeren.eshore.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mimeren.eshore.ctsdk.UpdatePrefs;
import com.mimeren.eshore.message.model.PushFlag;

/**
 * 推送消息的开关和检查时间：lastTimestamp 是已取到的最新消息的时间戳，lastCheckTime 是上次检查完成的时间
 */
public class PushManager {
    /**
     * 非强制检查的最短间隔
     */
    private static final long CHECK_INTERVAL = 60 * 60 * 1000L;
    private static PushManager instance;
    private static long pendingFetchTime = -1;
    private final Context context;
    private final SharedPreferences prefs;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("push_manager", Context.MODE_PRIVATE);
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
            if (pendingFetchTime >= 0) {
                instance.setLastTimestamp(pendingFetchTime);
            }
        }
        return instance;
    }

    /**
     * 宿主给出的时间戳：以后只取比它新的消息
     */
    public static synchronized void setLastFetchTime(long timestamp) {
        if (instance != null) {
            instance.setLastTimestamp(timestamp);
        } else {
            pendingFetchTime = timestamp;
        }
    }

    public static boolean isEnabled(Context context) {
        return PushFlag.get();
    }

    /**
     * 启动 MessageService 检查新消息
     */
    public static void triggerCheck(Context context, boolean force, String source) {
        Intent intent = new Intent(context, MessageService.class);
        intent.putExtra("force", force);
        intent.putExtra("extra_source", source);
        context.startService(intent);
    }

    public boolean isMessageEnabled() {
        return UpdatePrefs.getInstance(context).isPushDialogEnabled();
    }

    public boolean isCheckDue() {
        return System.currentTimeMillis() - prefs.getLong("last_check_time", 0L) >= CHECK_INTERVAL;
    }

    public long getLastTimestamp() {
        return prefs.getLong("last_timestamp", 0L);
    }

    public void setLastTimestamp(long timestamp) {
        prefs.edit().putLong("last_timestamp", timestamp).commit();
    }

    public void updateLastCheckTime() {
        prefs.edit().putLong("last_check_time", System.currentTimeMillis()).commit();
    }
}
