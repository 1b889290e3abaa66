/*
 * Requests an SMS code for the debit-card binding screen, using the same flow as the credit
 * binding task. doInBackground calls runBindRequest on a worker thread, and onPostExecute sends
 * the outcome to handleBindResult on the UI thread. The two steps share no fields of their own;
 * they communicate through PayConfig statics. currentRequest marks the request in flight,
 * replyBody holds the awaited reply and requestStamp records when a wait gave up.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task for the debit-card binding screen. The request is built from PayConfig.bindPhone
 * with scene "0" and type "5", the same as the credit binding task.
 */
public class BindDebitSmsCodeTask extends AsyncTask {
    final OnUserBindCardDebitActivity activity;

    public BindDebitSmsCodeTask(OnUserBindCardDebitActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives null on an encryption exception, a wait timeout, or a reply that isValidResponse
     * refuses.
     */
    protected SmsCodeResponse runBindRequest(Integer... args) {
        String scene = "0";
        String payload = ResourceUtil.buildRequest(PayConfig.bindPhone, scene, "5");

        String encryptedPayload;
        try {
            // Both the build and decryptPayload happen before anything is sent. An exception
            // returns null without touching currentRequest or replyBody.
            encryptedPayload = ResourceUtil.decryptPayload(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        PayRequest pInfo = ResourceUtil.createPayRequest(
                "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                                  encryptedPayload);
        // The request is recorded in currentRequest before it runs. A null currentRequest makes
        // the next loop pass take the timeout branch at once.
        PayConfig.currentRequest = pInfo;
        PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
        PayConfig.requestExecutor.execute(pInfo);

        // Sleeps 500 ms per pass. After the 241st pass (about 120 s), or if currentRequest
        // becomes null, it stamps PayConfig.requestStamp and returns null.
        for (int i = 0; PayConfig.replyBody == null; i++) {
            if (PayConfig.currentRequest != null && i <= 240) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                PayConfig.currentRequest = null;
                // The format is minutes, seconds and milliseconds, so a timeout at 08:05:07.042 is
                // stored as "0507042".
                PayConfig.requestStamp = new SimpleDateFormat("mmssSSS")
                        .format(new Date());
                return null;
            }
        }

        // Reaching this point means replyBody is non-null, so isValidResponse decides between
        // parsing and a null result. The reply is cleared either way.
        if ((PayConfig.replyBody == null || ResourceUtil
                .isValidResponse(PayConfig.replyBody))) {
            // The shared tag is set right before parse so that parse handles this reply under
            // "mobilevalid_tag".
            Dispatcher.tag = "mobilevalid_tag";
            HttpResult hr = (HttpResult) Dispatcher.parse(
                    PayConfig.replyBody, new HttpResult());
            SmsCodeResponse parsed = hr.toSmsCodeResponse();
            // Cleared after dispatch so the next task does not reuse this reply.
            PayConfig.replyBody = null;
            return parsed;
        } else {
            PayConfig.replyBody = null;
            return null;
        }
    }

    /**
     * UI-thread handler. It returns silently during a bank link or with no current screen. Success
     * ("0000") does nothing here, so the user stays on the debit binding screen.
     */
    protected void handleBindResult(SmsCodeResponse r) {
        if (PayConfig.isLinkingBank == true) {
            return;
        }
        if (PayConfig.currentActivity == null) {
            return;
        }
        
        // A null result covers encryption errors, timeouts and rejected replies. The link-error
        // message is shown and dismissDialog is called.
        if (r == null) {
            ResourceUtil.showMessage(0, PayConfig.currentActivity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.resPackage,
                            "string", "upomp_bypay_linkerror")));
            ResourceUtil.dismissDialog();
        } else if (!r.getRespCode().equals("0000")) {
            // "3022" opens the error dialog with the session hint instead of a toast.
            if (r.getRespCode().equals("3022")) {
                ResourceUtil.showErrorDialog(
                        PayConfig.currentActivity
                                .getResources()
                                .getString(
                                        ResourceUtil.getResourceId(
                                                ResourceUtil.resPackage,
                                                "string", "upomp_bypay_error")),
                        PayConfig.currentActivity
                                .getResources()
                                .getString(
                                        ResourceUtil.getResourceId(
                                                ResourceUtil.resPackage,
                                                "string",
                                                "upomp_bypay_sessionhint")));
            } else {
                // The toast concatenates description and code with nothing between, so "Expired"
                // and "2001" show "Expired2001".
                ResourceUtil.showToast(r.getRespDesc() + r.getRespCode());
            }
        }
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The framework's Object arguments are cast to Integer[] before runBindRequest is called.
		return runBindRequest((Integer[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleBindResult((SmsCodeResponse) result);
	}

}
