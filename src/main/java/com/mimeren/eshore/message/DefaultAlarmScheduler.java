package com.mimeren.eshore.message;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.Calendar;
import java.util.Random;

/**
 * Schedule an alarm which will repeat every intervalHours hours (8 by default)
 */
public class DefaultAlarmScheduler implements AlarmScheduler {

    private int intervalHours;

    public DefaultAlarmScheduler() {
        this(8);
    }
    
    public DefaultAlarmScheduler(int intervalHours){
        this.intervalHours = intervalHours;
    }

    @Override
    public void schedule(AlarmManager alarmManager, PendingIntent pi) {
        Calendar calendar = Calendar.getInstance();
        int nextHour = calendar.get(Calendar.HOUR_OF_DAY) + intervalHours;
        if (nextHour >= 24) {
            nextHour -= 24;
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            if (nextHour >= 0 && nextHour < 8) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                int seconds = (int) (Math.abs(new Random().nextLong()) % 7200L);
                calendar.add(Calendar.SECOND, seconds);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, nextHour);
            }
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, nextHour);
        }

        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                intervalHours * AlarmManager.INTERVAL_HOUR, pi);

    }

}
