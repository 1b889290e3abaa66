/*
 * Stores the channel in SdkConfig's preferences file. Builds a label from DeviceInfo's channel id
 * and version name, for example "c01_1.2".
 */
package com.mimeren.eshore.imageloader;

import android.content.Context;

import com.mimeren.eshore.ctsdk.DeviceInfo;

/**
 * 渠道号的保存和统计标签
 */
public class ChannelUtil {

    public static void saveChannel(Context context, String channel) {
        context.getSharedPreferences(SdkConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SdkConfig.KEY_CHANNEL, channel).commit();
    }

    /**
     * 统计事件的标签：渠道号_版本名
     */
    public static String getTrackLabel(Context context) {
        DeviceInfo di = DeviceInfo.getInstance();
        // DeviceInfo is initialised with the given context on every call, before its values are
        // read.
        di.init(context);
        return di.getChannelId() + "_" + di.getVersionName();
    }
}
