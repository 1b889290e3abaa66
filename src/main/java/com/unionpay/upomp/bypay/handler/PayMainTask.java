package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task for the main pay screen. It builds a request from the phone number, waits for the
 * reply, then dispatches the request and routes the result by response code.
 */
public class PayMainTask extends AsyncTask {
    final PayMainActivity activity;

    public PayMainTask(PayMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when encryption throws, when the wait times out, or when isValidResponse rejects
     * the reply. handleResult shows the link-error message for a null result.
     */
    protected SmsCodeResponse runPayRequest(Integer... nums) {
        String phoneText = PayMainActivity.getUserTelInput(activity).getText().toString();
        String encryptedPayload;
        // An empty phone field falls back to the stored lastPhone. A non-empty field
        // overwrites both stored fields.
        if (phoneText.equals("")) {
            phoneText = PayConfig.lastPhone;
        } else {
            PayConfig.mobileNumber = phoneText;
            PayConfig.lastPhone = phoneText;
        }

        String scene = "1";
        // The third argument is "8" only when PayConfig.preAuthFlag equals "1"; otherwise it
        // is "3".
        String request = ResourceUtil.buildRequest(phoneText, scene, PayConfig.preAuthFlag.equals("1") ? "8" : "3");

        try {
            encryptedPayload = ResourceUtil.decryptPayload(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        PayRequest pInfo = ResourceUtil.createPayRequest(
                "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                                  encryptedPayload);
        PayConfig.currentRequest = pInfo;
        PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
        PayConfig.requestExecutor.execute(pInfo);

        // Polls every 500 ms until PayConfig.replyBody is set. With count running 0..240, this
        // gives up after 241 checks (about 120 s), or at once if currentRequest is cleared.
        for (int count = 0; PayConfig.replyBody == null; count++) {
            if (PayConfig.currentRequest != null && count <= 240) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                PayConfig.currentRequest = null;
                // Stores the timeout moment as minutes, seconds and milliseconds; for example,
                // 05:07.123 gives "0507123".
                PayConfig.requestStamp = new SimpleDateFormat("mmssSSS")
                        .format(new Date());
                return null;
            }
        }

        // The loop only exits normally with a non-null replyBody, so isValidResponse decides this
        // branch.
        if ((PayConfig.replyBody == null || ResourceUtil
                .isValidResponse(PayConfig.replyBody))) {
            Dispatcher.tag = "mobilevalid_tag";
            HttpResult hr = (HttpResult) Dispatcher.parse(
                    PayConfig.replyBody, new HttpResult());
            SmsCodeResponse result = hr.toSmsCodeResponse();
            // Cleared after use so the next task's wait starts from null.
            PayConfig.replyBody = null;
            return result;
        } else {
            PayConfig.replyBody = null;
            return null;
        }
    }

    /**
     * Runs on the UI thread. Does nothing while a bank link is in progress or when no activity is
     * showing.
     */
    protected void handleResult(SmsCodeResponse r) {
        if (PayConfig.isLinkingBank == true) {
            return;
        }
        if (PayConfig.currentActivity == null) {
            return;
        }
        if (r == null) {
            ResourceUtil.showMessage(
                    0,
                    PayConfig.currentActivity
                            .getResources()
                            .getString(
                                    ResourceUtil.getResourceId(
                                            ResourceUtil.resPackage, "string",
                                            "upomp_bypay_linkerror")));
            ResourceUtil.showDialog();
        } else if (r.getRespCode().equals("0000")) {
            PayConfig.smsSentMessage = r.getMessage();
            if (PayConfig.checkedCardType.equals("信用卡")) {
                Intent intent = new Intent(PayConfig.appContext, PayUserCreditActivity.class);
                PayConfig.currentActivity.startActivity(intent);
                PayConfig.currentActivity.finish();
            } else {
                Intent intent = new Intent(PayConfig.appContext, PayUserDebitActivity.class);
                PayConfig.currentActivity.startActivity(intent);
                PayConfig.currentActivity.finish();
            }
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
            ResourceUtil.showMessage(0, r.getRespDesc());
            ResourceUtil.showDialog();
        }
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		return runPayRequest((Integer[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((SmsCodeResponse) result);
	}

}
