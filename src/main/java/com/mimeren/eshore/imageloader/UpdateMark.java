package com.mimeren.eshore.imageloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimeren.eshore.ctsdk.UpdatePrefs;

/**
 * 记录"更新已下载"通知是否已经提示过：只提示一次，宿主给出新的通知编号后重新提示
 */
public class UpdateMark {
    private static UpdateMark instance;
    private final UpdatePrefs prefs;
    private final SharedPreferences sp;

    private UpdateMark(Context context) {
        prefs = UpdatePrefs.getInstance(context);
        sp = context.getSharedPreferences(SdkConfig.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UpdateMark getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateMark(context);
        }
        return instance;
    }

    public boolean shouldNotify() {
        return prefs.getUpdateNotifiTime() == 0L;
    }

    public void markNotified() {
        prefs.setUpdateNotifiTime(System.currentTimeMillis());
    }

    public void reset(int notifyId) {
        if (sp.getInt("pref_update_notify_id", 0) != notifyId) {
            sp.edit().putInt("pref_update_notify_id", notifyId).commit();
            prefs.setUpdateNotifiTime(0L);
        }
    }
}
