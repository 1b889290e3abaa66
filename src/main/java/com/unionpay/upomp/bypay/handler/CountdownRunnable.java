/*
 * Drives a 60-second countdown for its SessionData owner. run loops about once a second, computing
 * the seconds left from owner.startTime, sending them as the "time" entry of a Message to
 * owner.timeoutHandler and storing the same number in GlobalState.smsSecondsLeft. Once 60 s have
 * passed it sends the retry string instead and sets canRequestSms. The loop ends early when
 * stopped is set or canRequestSms becomes true, and on every exit it leaves canRequestSms
 * true.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.upomp.bypay.util.ResourceUtil;

public class CountdownRunnable implements Runnable {
    private Thread  worker;
    boolean         stopped;
    final SessionData  owner;

    public CountdownRunnable(SessionData inOwner) {
        owner = inOwner;
        stopped = false;
    }

    public void stop() {
        stopped = true;

        // stop the thread if it is sleeping
        if (worker != null) {
            // Interrupting wakes the thread from its one-second sleep, so the loop sees stopped
            // right away instead of up to a second later.
            worker.interrupt();
        }
    }

    @Override
    public void run() {
        worker = Thread.currentThread();

        while (!stopped && !GlobalState.canRequestSms) {
            // get the current time and duration
            long currentTime  = System.currentTimeMillis();
            Message  msg      = new Message();
            Bundle   data     = new Bundle();
            long     duration = currentTime - owner.startTime;

            if (duration < 60000L) {
                // still counting down: report the remaining seconds
                int time = (int)(60 - (duration / 1000));
                GlobalState.smsSecondsLeft = time;

                data.putString("time", "" + (60 - (duration / 1000)));
                msg.setData(data);
                owner.timeoutHandler.sendMessage(msg);

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                // time is up: offer a retry
                GlobalState.canRequestSms = true;

                data.putString("time", GlobalState.currentActivity.getResources().getString(
                        ResourceUtil.getIdentifier(ResourceUtil.packageName, "string",
                            "upomp_bypay_retry")));

                msg.setData(data);
                owner.timeoutHandler.sendMessage(msg);
                // Once time is up, smsSecondsLeft returns to 60, the full count.
                GlobalState.smsSecondsLeft = 60;

                break;
            }
        }

        GlobalState.canRequestSms = true;
    }
}
