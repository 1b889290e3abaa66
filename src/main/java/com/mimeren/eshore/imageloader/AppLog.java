/*
 * Thin wrappers over android.util.Log. info and error always print; debug prints only while
 * SdkConfig.isDebug() is true.
 */
package com.mimeren.eshore.imageloader;

import android.util.Log;

/**
 * 日志输出；debug 级别只在宿主以调试模式设置参数（SdkConfig.setGlobalParams）后输出
 */
public class AppLog {

    public static void debug(String tag, String msg) {
        if (SdkConfig.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
