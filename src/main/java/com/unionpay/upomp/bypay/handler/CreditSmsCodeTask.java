package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Requests the SMS code again from the credit-card screen, as DebitSmsCodeTask does from the debit screen, while the
 * screen counts the wait down; the server's note on the new code becomes the screen's safety text.
 */
public class CreditSmsCodeTask extends AsyncTask<Integer, Void, Object> {
	final PayUserCreditActivity activity;

	public CreditSmsCodeTask(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		HttpResult reply = ResourceUtil.sendRequest("mobilevalid_tag",
				ResourceUtil.buildRequest(PayConfig.mobileNumber, "1", "3"));
		return reply == null ? null : reply.toSmsCodeResponse();
	}

	@Override
	protected void onPostExecute(Object result) {
		SmsCodeResponse resp = (SmsCodeResponse) result;
		if (PayConfig.isLinkingBank || PayConfig.currentActivity == null) {
			return;
		}
		if (resp == null) {
			ResourceUtil.showToast(PayConfig.currentActivity.getResources().getString(
					ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_linkerror")));
		} else if (resp.getRespCode().equals("0000")) {
			PayConfig.smsSentMessage = resp.getMessage();
			PayUserCreditActivity.getSafetyText(activity).setText(PayConfig.smsSentMessage);
		} else if (resp.getRespCode().equals("3022")) {
			ResourceUtil.showAlert(
					PayConfig.currentActivity.getResources().getString(
							ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_error")),
					PayConfig.currentActivity.getResources().getString(
							ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_sessionhint")));
		} else {
			ResourceUtil.showToast(resp.getRespDesc());
		}
	}
}
