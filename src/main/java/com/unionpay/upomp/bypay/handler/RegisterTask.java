/*
 * Registers a user in the background while a loading dialog is shown. onPreExecute shows the
 * loading dialog on the UI thread. doInBackground encodes the password and sends the request.
 * onPostExecute then dismisses the dialog and routes the outcome: success saves the result info
 * and opens the result screen, code 3022 shows the session alert, and any other code shows its
 * description. Results and screen state are passed through static PayConfig fields.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.RegisterResultActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;
import com.unionpay.upomp.bypay.view.RegisterDialog;

public class RegisterTask extends AsyncTask<Integer, Void, RegisterResponse> {

	final RegisterDialog register;

	public RegisterTask(RegisterDialog register) {
		this.register = register;
	}

	/**
	 * Because the dialog's stored password is overwritten, running this a second time on the same
	 * dialog would encode the already encoded value.
	 */
	private RegisterResponse requestRegister(Integer[] parames) {
		// The encoded password replaces the typed one before the request is built, so the request
		// carries the encoded value.
		RegisterDialog.setPassword(register, ResourceUtil.encodeToken(RegisterDialog.getPassword(register)));
		HttpResult result = ResourceUtil.sendRequest("register_tag",
				ResourceUtil.buildRegisterRequest(RegisterDialog.getUserId(register),
						RegisterDialog.getPassword(register), RegisterDialog.getName(register),
						RegisterDialog.getAnswer(register),
						RegisterDialog.getVerifyCode(register)));
		// The reply slot is cleared after every attempt, whatever the outcome.
		PayConfig.replyBody = null;
		// A null result from sendRequest yields a null response, which the post-execute step
		// reports as a link error.
		if (result != null) {
			return result.getRegisterResponse();
		}
		return null;
	}

	private void handleResult(RegisterResponse response) {
		super.onPostExecute(response);
		// While a bank link is in progress the result is dropped before the loading dialog is
		// dismissed.
		if (PayConfig.isLinkingBank) {
			return;
		}
		ResourceUtil.dismissDialog();
		if (!PayConfig.isNetworkReady) {
			return;
		}
		// Every branch below needs an activity for resources or navigation, so nothing is shown
		// without one.
		if (PayConfig.currentActivity == null) {
			return;
		}
		if (response == null) {
			ResourceUtil
					.prepareDialog(0,
							PayConfig.currentActivity
									.getResources()
									.getString(
											ResourceUtil
													.getResourceId(ResourceUtil.packageName,
															"string",
															"upomp_bypay_linkerror")));
			ResourceUtil.showDialog();
			return;
		}
		if (response.getRespCode()
				.equals("0000")) {
			PayConfig.loginName = response.getLoginName();
			PayConfig.welcomeText = response.getWelcome();
			StringBuffer info = new StringBuffer();
			// Builds nine fields joined by "|", with the login name appearing twice, and saves
			// them under result type 1.
			info.append(PayConfig.orderMerchantId)
					.append("|").append(PayConfig.orderId)
					.append("|").append(PayConfig.loginName)
					.append("|").append(PayConfig.loginName)
					.append("|").append(PayConfig.bindStepFlag)
					.append("|")
					.append(PayConfig.bindStepTwoFlag)
					.append("|")
					.append(PayConfig.passwordType)
					.append("|")
					.append(PayConfig.stagingTag).append("|")
					.append(PayConfig.sdkVersion);
			ResourceUtil.saveResultInfo(1, info.toString());
			Intent intent = new Intent(PayConfig.appContext,
					RegisterResultActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			// Finishing the current activity after starting the result screen keeps Back from
			// returning to the registration form.
			PayConfig.currentActivity.finish();
			return;
		}
		// 3022: the session has expired
		if (response.getRespCode().equals("3022")) {
			ResourceUtil
					.showAlertDialog(PayConfig.currentActivity
							.getResources()
							.getString(
									ResourceUtil
											.getResourceId(ResourceUtil.packageName,
													"string",
													"upomp_bypay_error")),
							PayConfig.currentActivity
									.getResources()
									.getString(
											ResourceUtil
													.getResourceId(ResourceUtil.packageName,
															"string",
															"upomp_bypay_sessionhint")));
			return;
		}
		// The message takes the form "description|code", for example "Invalid|1001" for
		// description Invalid and code 1001.
		StringBuffer message = new StringBuffer();
		message.append(response.getRespDesc())
				.append("|").append(response.getRespCode());
		ResourceUtil.prepareDialog(0, message.toString());
		ResourceUtil.showDialog();
	}

	@Override
	protected RegisterResponse doInBackground(Integer... params) {
		return requestRegister(params);
	}

	@Override
	protected void onPostExecute(RegisterResponse response) {
		handleResult(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PayConfig.cardHolderName = "register";
		// Dialog type 2 is the loading dialog. It stays up until handleResult dismisses it, unless
		// a bank link is in progress.
		ResourceUtil.prepareDialog(2, PayConfig.currentActivity
				.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName,
								"string", "upomp_bypay_splash_loading")));
		ResourceUtil.showDialog();
		
	}

}
