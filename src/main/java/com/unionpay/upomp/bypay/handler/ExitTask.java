/*
 * Runs the user-exit request as an AsyncTask and reports the outcome on the current screen.
 * onPreExecute shows a loading dialog. The background step sends a "userExit_tag" request built
 * from PayConfig.mobileNumber, empties PayConfig.replyBody and turns any reply into a
 * UserExitResponse. handleExitResult then reads the PayConfig flags to decide whether to dismiss
 * the dialog and show a message. It also decides whether to mark the PayResultActivity as
 * registered.
 */
package com.unionpay.upomp.bypay.handler;

import static com.unionpay.upomp.bypay.util.PayUtils.buildRequest;
import static com.unionpay.upomp.bypay.util.PayUtils.createDialog;
import static com.unionpay.upomp.bypay.util.PayUtils.dismissDialog;
import static com.unionpay.upomp.bypay.util.PayUtils.getResourceId;
import static com.unionpay.upomp.bypay.util.PayUtils.packageName;
import static com.unionpay.upomp.bypay.util.PayUtils.sendRequest;
import static com.unionpay.upomp.bypay.util.PayUtils.showAlert;
import static com.unionpay.upomp.bypay.util.PayUtils.showDialog;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayResultActivity;

/**
 * 清除SESSION任务
 */
public class ExitTask extends AsyncTask {
	/**
	 * Sends the user-exit request and then clears the reply slot.
	 */
	final PayResultActivity activity;

	public ExitTask(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestUserExit((Integer[]) params);
	}

	protected UserExitResponse requestUserExit(Integer... unused) {
		// A null reply gives a null result, which handleExitResult shows as the link-error dialog.
		HttpResult reply = sendRequest("userExit_tag", buildRequest(PayConfig.mobileNumber));

		// The reply slot is cleared whether or not the request returned anything.
		PayConfig.replyBody = null;
		if (reply != null)
			return reply.toUserExitResponse();
		else
			return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		handleExitResult((UserExitResponse) result);
	}

	protected void handleExitResult(final UserExitResponse result) {
		super.onPostExecute(result);
		// While a bank link is in progress nothing is done here, not even dismissing the loading
		// dialog.
		if (!PayConfig.isLinkingBank) {
			dismissDialog();

			// If the network is not ready or no activity is current, the dialog is dismissed and
			// no message appears.
			if (PayConfig.isNetworkReady) {
				if (PayConfig.currentActivity != null)
					if (result == null) {
						createDialog(0, PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_linkerror")));
						showDialog();
					} else {
						if (result.getRespCode().equals("0000")) {
							// Only "0000" together with register "1" changes anything: the
							// activity's register flag is set and its exit button is relabelled.
							// "0000" without it shows nothing.
							if (result.getRegister() != null && result.getRegister().equals("1")) {
								PayResultActivity.setRegisterFlag(activity, true);
								PayResultActivity.getExitButton(activity).setText(PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_pay_result_returnmerchant")));
							}
						} else
							if (result.getRespCode().equals("3022")) {
								showAlert(PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_error")), PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_sessionhint")));
							} else {
								// Any other code shows the description and code joined by a bar,
								// e.g. "Timeout" and "9999" give "Timeout|9999".
								createDialog(0, result.getRespDesc() + "|" + result.getRespCode());
								showDialog();
							}
					}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background step, so the dialog is up while the request
		// waits; handleExitResult dismisses it.
		createDialog(2, PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_splash_loading")));
		showDialog();
	}
}
