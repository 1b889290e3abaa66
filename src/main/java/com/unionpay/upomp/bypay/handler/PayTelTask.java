/*
 * Requests an SMS code from the phone-entry screen, built from PayConfig.mobileNumber.
 * runTelRequest runs on a worker thread and polls PayConfig.replyBody. Unlike the binding tasks,
 * it also stops waiting once PayConfig.isNetworkReady turns false. handleTelResult then reports
 * the outcome on the UI thread, and it stays silent when the network is not ready. A "0000" reply
 * only stores its message in PayConfig.smsSentMessage; the screen is not changed.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task for the phone screen. The request is built from PayConfig.mobileNumber with
 * scene "1" and type "4".
 */
public class PayTelTask extends AsyncTask {
    final PayOnUserTelActivity activity;

    public PayTelTask(PayOnUserTelActivity activity) {
        this.activity = activity;
    }

    protected SmsCodeResponse runTelRequest(Integer... args) {
        String scene = "1";
        String payload = ResourceUtil.buildRequest(PayConfig.mobileNumber, scene, "4");

        String encryptedPayload;
        try {
            // An exception here returns null before anything is sent. handleTelResult shows that
            // as a link error, but only if the network is ready.
            encryptedPayload = ResourceUtil.decryptPayload(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        PayRequest pInfo = ResourceUtil.createPayRequest(
                "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                                  encryptedPayload);
        // currentRequest is set before execute. If it is null on a later pass, the loop takes the
        // timeout branch at once.
        PayConfig.currentRequest = pInfo;
        PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
        PayConfig.requestExecutor.execute(pInfo);

        // Each pass sleeps 500 ms. With i running 0 to 240, the 242nd pass gives up after about
        // 120 s. A loop ended by isNetworkReady turning false skips both the timeout stamp and
        // clearing currentRequest.
        for (int i = 0; (PayConfig.replyBody == null && PayConfig.isNetworkReady); i++) {
            if (PayConfig.currentRequest != null && i <= 240) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                PayConfig.currentRequest = null;
                PayConfig.requestStamp = new SimpleDateFormat("mmssSSS")
                        .format(new Date());
                return null;
            }
        }

        // Network loss returns null and leaves replyBody untouched.
        if (!PayConfig.isNetworkReady) {
            return null;
        } else if (PayConfig.replyBody != null && !ResourceUtil.isValidResponse(PayConfig.replyBody)) {
            PayConfig.replyBody = null;
            return null;
        } else {
            // The tag is set just before parse. replyBody is cleared afterwards so that the next
            // request waits for its own reply.
            Dispatcher.tag = "mobilevalid_tag";
            HttpResult hr = (HttpResult) Dispatcher.parse(
                    PayConfig.replyBody, new HttpResult());
            SmsCodeResponse parsed = hr.toSmsCodeResponse();
            PayConfig.replyBody = null;
            return parsed;
        }
    }

    protected void handleTelResult(SmsCodeResponse r) {
        if (PayConfig.isLinkingBank == true) {
            return;
        }
        // Network loss is handled quietly here as well. The link-error message below therefore
        // only appears for an encryption failure, a timeout or a rejected reply.
        if (!PayConfig.isNetworkReady) {
            return;
        }
        if (PayConfig.currentActivity == null) {
            return;
        }

        if (r == null) {
            ResourceUtil.showMessage(0, PayConfig.currentActivity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.resPackage,
                            "string", "upomp_bypay_linkerror")));
            ResourceUtil.showDialog();
        } else if (r.getRespCode().equals("0000")) {
            // Success only records the message; no screen is opened or closed.
            PayConfig.smsSentMessage = r.getMessage();
        } else if (r.getRespCode().equals("3022")) {
            ResourceUtil.showErrorDialog(
                    PayConfig.currentActivity
                            .getResources()
                            .getString(
                                    ResourceUtil.getResourceId(
                                            ResourceUtil.resPackage, "string",
                                            "upomp_bypay_error")),
                    PayConfig.currentActivity
                            .getResources()
                            .getString(
                                    ResourceUtil.getResourceId(
                                            ResourceUtil.resPackage, "string",
                                            "upomp_bypay_sessionhint")));
        } else {
            // Description and code are joined with no separator, so "Timeout" with "9999" shows
            // "Timeout9999".
            ResourceUtil.showToast(r.getRespDesc() + r.getRespCode());
        }

    }

	@Override
	protected Object doInBackground(Object... arg0) {
		return runTelRequest((Integer[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleTelResult((SmsCodeResponse) result);
	}

}
