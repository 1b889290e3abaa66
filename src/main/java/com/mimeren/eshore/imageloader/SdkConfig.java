package com.mimeren.eshore.imageloader;

import android.content.Context;
import android.text.TextUtils;

/**
 * sdk 的全局配置：宿主设置的参数、保存的渠道号和应用上下文
 */
public class SdkConfig {
    public static final String PREFS_NAME = "eshore_prefs";
    static final String KEY_CHANNEL = "pref_channel";

    private static Context context;
    private static String appId = "";
    private static String appKey = "";
    private static String channelId = "";
    private static boolean debug = false;

    /**
     * 记下应用上下文，供没有 Context 参数的查询使用
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setGlobalParams(String appId, String appKey, String channelId, boolean debug) {
        SdkConfig.appId = appId;
        SdkConfig.appKey = appKey;
        SdkConfig.channelId = channelId;
        SdkConfig.debug = debug;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 渠道号：ChannelService 保存的渠道优先，其次是宿主设置的渠道
     */
    public static String getChannelId() {
        if (context != null) {
            String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_CHANNEL, null);
            if (!TextUtils.isEmpty(saved)) {
                return saved;
            }
        }
        return channelId;
    }

    /**
     * AppUpdateList 消息数据中应用列表的键
     */
    public static String getAppListKey() {
        return "apps";
    }
}
