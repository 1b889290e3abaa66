package com.mimeren.eshore.message;

class ResetAlarmThread extends Thread {
    final MessageService service;

    ResetAlarmThread(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.alarmController.cancelAlarm();
        service.alarmController.startAlarm();
    }
}
