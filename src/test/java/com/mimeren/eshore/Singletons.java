package com.mimeren.eshore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric keeps static fields across tests while each test gets a new application: drop the singletons (and
 * their "initialized" flags) that hold the previous test's context.
 */
public final class Singletons {

    public static void reset() throws Exception {
        for (String name : new String[] {"ctsdk.DeviceInfo", "ctsdk.UpdatePrefs", "ctsdk.UpdateManager",
                "message.MessageStore", "message.LaunchedAppManager", "message.MessageService", "message.PushManager",
                "message.client.MessageClient", "appupdate.AppMatcher", "imageloader.UpdateMark"}) {
            for (Field f : Class.forName("com.mimeren.eshore." + name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (f.getType() == boolean.class || !f.getType().isPrimitive())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
                }
            }
        }
    }
}
