/*
 * A lazily created, synchronized singleton. Its init only hands the context to SdkConfig.init, and
 * each further call passes the context again.
 */
package com.mimeren.eshore.analytics;

import android.content.Context;

import com.mimeren.eshore.imageloader.SdkConfig;

/**
 * 统计的初始化：记下应用上下文（渠道号、网络类型的读取要用）
 */
public class AnalyticsAgent {
    private static AnalyticsAgent instance;

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public void init(Context context) {
        SdkConfig.init(context);
    }
}
