/*
 * Waits about ten seconds in the background as ten one-second sleeps, then on the UI thread hides
 * the hint layout of its PayOnUserTelActivity, unless a bank link is in progress at that moment.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

public class TelCountdownTask extends AsyncTask {
    final PayOnUserTelActivity activity;

    public TelCountdownTask(PayOnUserTelActivity inActivity) {
        activity = inActivity;
    }

    protected String runCountdown(Integer... args) {
        for (int i = 0; i < 10; i++) {
            try {
                // An interrupt only ends the current sleep; the loop goes on, so all ten steps
                // run.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    protected void hideProgress(String result) {
        if (GlobalState.isLinkingBank) {
            return;
        }

        View txtHint = PayOnUserTelActivity.getHintLayout(activity);

        txtHint.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return runCountdown((Integer[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        hideProgress((String)result);
    }
}
