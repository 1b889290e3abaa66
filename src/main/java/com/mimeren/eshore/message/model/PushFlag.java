package com.mimeren.eshore.message.model;

/**
 * 宿主设置的推送开关（ActionDispatcher.dispatch(NotificationParams)），PushManager.isEnabled 读取
 */
public class PushFlag {
    private static volatile boolean enabled = true;

    public static void set(boolean flag) {
        enabled = flag;
    }

    public static boolean get() {
        return enabled;
    }
}
