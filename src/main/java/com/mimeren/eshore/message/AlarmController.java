package com.mimeren.eshore.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.mimeren.eshore.imageloader.AppLog;

/**
 * Used to cancel and schedule alarm
 */

public class AlarmController {

    private static String TAG = "AlarmController";

    private final PendingIntent scheduleIntent;
    private final PendingIntent cancelIntent;

    private AlarmManager alarmManager;
    private static AlarmScheduler scheduler = new DefaultAlarmScheduler();

    public static void setScheduler(AlarmScheduler scheduler) {
        AlarmController.scheduler = scheduler;
    }

    public AlarmController(Context context, PendingIntent scheduleIntent, PendingIntent cancelIntent) {
        this.alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        this.scheduleIntent = scheduleIntent;
        this.cancelIntent = cancelIntent;
    }

    public void startAlarm() {
        scheduler.schedule(alarmManager, scheduleIntent);
    }

    public void cancelAlarm() {
        AppLog.info(TAG, "cancelAlarm");
        alarmManager.cancel(scheduleIntent);
    }
}
