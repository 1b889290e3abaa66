/*
 * Owns the countdown state for one timer: startTimer records the start time, stops any previous
 * CountdownRunnable and launches a new one on its own thread with a fresh TimeHandler, while
 * stopTimer flags the current worker to end. The worker reads startTime and timeoutHandler from
 * here, so both are set before its thread starts.
 */
package com.unionpay.upomp.bypay.handler;

import android.widget.Button;

public class SessionData {
    TimeHandler     timeoutHandler;
    private CountdownRunnable  worker;
    Button          button = null;
    long            startTime;

    public void stopTimer() {
        if (worker != null) {
            worker.stopped = true;
            GlobalState.canRequestSms = true;

            try {
                // Setting canRequestSms also ends the worker's loop; the one-second sleep holds
                // the calling thread for about as long as the worker's own sleep.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void startTimer() {
        // start timer and get the current time
        startTime = System.currentTimeMillis();
        GlobalState.canRequestSms = false;

        button = null;

        // finishes all the old workers
        if (worker != null) {
            worker.stop();
            worker = null;
        }

        timeoutHandler = new TimeHandler(this);
        worker         = new CountdownRunnable(this);
        new Thread(worker).start();
    }
}
