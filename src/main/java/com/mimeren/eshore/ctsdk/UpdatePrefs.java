/*
 * Singleton view of the SDK's private SharedPreferences file named by SdkConfig.PREFS_NAME. It
 * holds the notification icon, the notification target class, the update and push-dialog switches
 * and an update notification time. Setters use commit, so each write completes before it returns.
 * Getters return fixed defaults for keys never written.
 */
package com.mimeren.eshore.ctsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimeren.eshore.imageloader.SdkConfig;

/**
 * 更新相关的偏好设置
 */
public class UpdatePrefs {
    private Context context;
    private SharedPreferences prefs;
    private static UpdatePrefs instance;

    /**
     * The first caller's context decides the instance, and its application context is kept, so
     * later callers' contexts are ignored.
     */
    private UpdatePrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(SdkConfig.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UpdatePrefs getInstance(Context context) {
        if (null == instance) {
            instance = new UpdatePrefs(context);
        }
        return instance;
    }

    public int getNotificationIcon() {
        // Returns 0 until ActionDispatcher stores an icon, so notifications built before that use
        // icon id 0.
        return prefs.getInt("pref_notification_icon", 0);
    }

    public void setNotificationIcon(int icon) {
        prefs.edit().putInt("pref_notification_icon", icon).commit();
    }

    public boolean isUpdateEnabled() {
        // Both switches default to true and have no setter here.
        return prefs.getBoolean("pref_app_update_enabled", true);
    }

    /**
     * 获取是否允许消息推送提示框弹出
     *
     * @return
     */
    public boolean isPushDialogEnabled() {
        return prefs.getBoolean("pref_app_push_dialog_enabled", true);
    }

    public String getNotificationClass() {
        // Empty until set; CtsdkService builds its tap ComponentName from this value.
        return prefs.getString("pref_clientupdate_notification_class", "");
    }

    public void setNotificationClass(String clazz) {
        prefs.edit().putString("pref_clientupdate_notification_class", clazz)
                .commit();
    }

    public long getUpdateNotifiTime() {
        return prefs.getLong("pref_update_notifi", 0L);
    }

    public void setUpdateNotifiTime(long time) {
        prefs.edit().putLong("pref_update_notifi", time).commit();
    }
}
