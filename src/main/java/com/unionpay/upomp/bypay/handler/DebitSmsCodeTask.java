/*
 * Requests the SMS code again for PayUserDebitActivity in the background and shows the outcome on the UI thread.
 * doInBackground builds and encrypts the SMS code request, builds the current request from it, starts a
 * new TaskExecutor with that request, then polls until GlobalState.replyBody is set, checks that reply and
 * passes it to Dispatcher.parse. onPostExecute shows the result as the safety text, an alert or a
 * toast. The two phases share state through GlobalState fields rather than through parameters.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;
import android.widget.Toast;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebitSmsCodeTask extends AsyncTask {
    final PayUserDebitActivity activity;

    public DebitSmsCodeTask(PayUserDebitActivity inActivity) {
        activity = inActivity;
    }

    protected SmsCodeResponse requestSmsCode(Integer... args) {
        SmsCodeResponse result = null;
        String request = ResourceUtil.buildRequest(GlobalState.mobileNumber, "1", "3");

        try {
            // If decryption throws, the stack trace is printed and the undecrypted config value is
            // what createPayRequest receives.
            request = ResourceUtil.decrypt(request);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String sessionArg = "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH";
        GlobalState.currentRequest = ResourceUtil.createPayRequest(sessionArg, request);
        GlobalState.requestExecutor = new TaskExecutor(GlobalState.appContext);
        GlobalState.requestExecutor.execute(GlobalState.currentRequest);

        int i = 0;

        // The check comes before the increment, so i runs from 0 to 240 with a 500 ms sleep each
        // time: 241 sleeps, about 120.5 s, before giving up when i reaches 241.
        while (GlobalState.replyBody == null) {
            // give up when the request is gone or after too many tries
            if ((null == GlobalState.currentRequest) || (i > 240)) {
                GlobalState.currentRequest = null;
                // On timeout requestStamp gets minutes, seconds and milliseconds of the current time,
                // e.g. 12:34:56.789 gives "3456789".
                GlobalState.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
                return null;
            }

            // wait for short time
            i++;

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // check validation
        if ((null != GlobalState.replyBody) && !ResourceUtil.isValidResponse(GlobalState.replyBody)) {
            // A reply that fails isValid is cleared, so the next run waits for a new one instead of
            // leaving the loop at once.
            GlobalState.replyBody = null;
            return null;
        }

        // set dispatcher tag
        Dispatcher.tag = "mobilevalid_tag";

        result = ((HttpResult) Dispatcher.parse(GlobalState.replyBody, new HttpResult())).toSmsCodeResponse();
        // Clearing the reply after use means each reply is read once.
        GlobalState.replyBody = null;

        return result;
    }

    protected void showSmsCodeResult(SmsCodeResponse resp) {
        // In both early returns the result is dropped and no dialog is dismissed.
        if (GlobalState.isLinkingBank) {
            return;
        }

        if (null == GlobalState.currentActivity) {
            return;
        }

        if (null == resp) {
            // displays network transport failed
            ResourceUtil.showToast(Toast.LENGTH_SHORT,
                GlobalState.currentActivity.getResources().getString(
                    ResourceUtil.getIdentifier(ResourceUtil.packageName, "string",
                        "upomp_bypay_linkerror")));
            ResourceUtil.dismissDialog();
            return;
        }

        // check response status
        if (resp.getRespCode().equals("0000")) {
            // normal case
            GlobalState.smsSentMessage = resp.getMessage();

            PayUserDebitActivity.getSafetyTextView(activity).setText(GlobalState.smsSentMessage);
        }
        // session invalid
        else if (resp.getRespCode().equals("3022")) {
            // Unlike the other failure paths, this one leaves the dialog showing.
            ResourceUtil.showAlert(GlobalState.currentActivity.getResources().getString(
                    ResourceUtil.getIdentifier(ResourceUtil.packageName, "string",
                        "upomp_bypay_error")),
                GlobalState.currentActivity.getResources().getString(
                    ResourceUtil.getIdentifier(ResourceUtil.packageName, "string",
                        "upomp_bypay_sessionhint")));

        }
        // displays error failed
        else {
            // Any other code shows the response's getRespDesc() value as the toast text.
            ResourceUtil.showToast(Toast.LENGTH_SHORT, resp.getRespDesc());
            ResourceUtil.dismissDialog();
        }

        return;
    }

    @Override
    protected Object doInBackground(Object... args) {
        // requestSmsCode does not read its arguments.
        return requestSmsCode((Integer[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSmsCodeResult((SmsCodeResponse)result);
    }
}
