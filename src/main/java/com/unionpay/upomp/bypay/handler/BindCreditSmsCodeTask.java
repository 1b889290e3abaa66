/*
 * Requests an SMS code for the credit-card binding screen. doInBackground runs runBindRequest on a
 * worker thread, and onPostExecute passes the SmsCodeResponse, or null, to handleBindResult on the
 * UI thread. The worker starts the request through a new TaskExecutor and then polls
 * PayConfig.replyBody. All state moves through PayConfig statics (currentRequest, requestExecutor,
 * replyBody, requestStamp), so every task of this kind reads and clears the same reply field.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task for the credit-card binding screen. It follows the same request, wait and
 * dispatch sequence as PayMainTask, but builds from PayConfig.bindPhone with scene "0" and type
 * "5".
 */
public class BindCreditSmsCodeTask extends AsyncTask {
    final OnUserBindCardCreditActivity activity;

    public BindCreditSmsCodeTask(OnUserBindCardCreditActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when encryption throws, when no reply arrives in time, or when
     * isValidResponse rejects it.
     */
    protected SmsCodeResponse runBindRequest(Integer... args) {
        String scene = "0";
        String payload = ResourceUtil.buildRequest(PayConfig.bindPhone, scene, "5");

        String encryptedPayload;
        try {
            // The built request goes through decryptPayload before it is wrapped. Any exception
            // here ends the task with null, and handleBindResult then shows the link-error
            // message.
            encryptedPayload = ResourceUtil.decryptPayload(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        PayRequest pInfo = ResourceUtil.createPayRequest(
                "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                                  encryptedPayload);
        // currentRequest is set before execute. Once it is null, the wait loop below treats that
        // as a cancel and gives up on its next pass.
        PayConfig.currentRequest = pInfo;
        PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
        PayConfig.requestExecutor.execute(pInfo);

        // Checks every 500 ms. After 241 checks (about 120 s), or once currentRequest is cleared,
        // it records the timeout time and returns null.
        for (int i = 0; PayConfig.replyBody == null; i++) {
            if (PayConfig.currentRequest != null && i <= 240) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                PayConfig.currentRequest = null;
                // The stamp holds only minutes, seconds and milliseconds, so a timeout at
                // 10:34:56.789 gives "3456789".
                PayConfig.requestStamp = new SimpleDateFormat("mmssSSS")
                        .format(new Date());
                return null;
            }
        }

        // The loop only ends normally with replyBody set, so isValidResponse alone picks the
        // branch. Both branches clear replyBody before returning.
        if ((PayConfig.replyBody == null || ResourceUtil.isValidResponse(PayConfig.replyBody))) {
            // Dispatcher.tag is a shared static, set just before parse so that the parse call sees
            // this request's tag.
            Dispatcher.tag = "mobilevalid_tag";
            HttpResult hr = (HttpResult) Dispatcher.parse(
                    PayConfig.replyBody, new HttpResult());
            SmsCodeResponse parsed = hr.toSmsCodeResponse();
            // Reset so a later task waits for a fresh reply.
            PayConfig.replyBody = null;
            return parsed;
        } else {
            PayConfig.replyBody = null;
            return null;
        }
    }

    /**
     * Runs on the UI thread. Nothing is shown while a bank link is in progress or when no screen
     * is current. A "0000" code matches no branch and leaves the binding screen unchanged.
     */
    protected void handleBindResult(SmsCodeResponse r) {
        if (PayConfig.isLinkingBank == true) {
            return;
        }
        if (PayConfig.currentActivity == null) {
            return;
        }
        
        // Null stands for an encryption failure, a timeout and a rejected reply alike. Each gets
        // the link-error message, followed by dismissDialog.
        if (r == null) {
            ResourceUtil.showMessage(0, PayConfig.currentActivity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.resPackage,
                            "string", "upomp_bypay_linkerror")));
            ResourceUtil.dismissDialog();
        } else if (!r.getRespCode().equals("0000")) {
            // Code "3022" gets the error dialog with the session hint. Any other non-"0000" code
            // falls to the toast below.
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
                // Description and code are joined with no separator, so "Card invalid" with "1001"
                // shows "Card invalid1001".
                ResourceUtil.showToast(r.getRespDesc() + r.getRespCode());
            }
        }
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The Object varargs are cast to Integer[] to match runBindRequest's signature.
		return runBindRequest((Integer[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleBindResult((SmsCodeResponse) result);
	}

}
