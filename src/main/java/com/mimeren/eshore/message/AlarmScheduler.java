package com.mimeren.eshore.message;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Used to schedule an alarm
 */
public interface AlarmScheduler {
    void schedule(AlarmManager alarmManager, PendingIntent pi);
}
