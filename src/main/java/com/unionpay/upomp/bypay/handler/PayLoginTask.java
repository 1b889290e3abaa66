package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Logs a registered user in from the main screen (Login.Req): the name typed, or the saved one
 * when the field is left empty, and the password. On success the user, their phone and their
 * cards are kept in PayConfig, the default card is the one paid with, the login is remembered
 * for next time, and the user's pay screen (PayOnUserTelActivity) opens.
 */
public class PayLoginTask extends AsyncTask<Integer, Void, HttpResult> {
	final PayMainActivity activity;

	public PayLoginTask(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		String loginName = PayMainActivity.getLoginNameInput(activity).getText().toString();
		if (loginName.equals("")) {
			loginName = PayConfig.loginName;
		}
		return ResourceUtil.sendRequest("login_tag", ResourceUtil.buildLoginRequest(loginName,
				ResourceUtil.encodePsw(PayMainActivity.getLoginPswButton(activity).getText().toString()),
				PayMainActivity.getLoginCaptchaInput(activity).getText().toString()));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (!ResourceUtil.checkReply(reply)) {
			return;
		}
		PayConfig.loginName = reply.get("loginName");
		PayConfig.welcomeText = reply.get("welcome");
		PayConfig.pendingPhone = PayConfig.mobileNumber = PayConfig.phoneNumber = reply.get("mobileNumber");
		PayConfig.cardCount = reply.toCards();
		ResourceUtil.selectPayCard(false);
		ResourceUtil.saveSetting(PayConfig.userOnUserKey, "user", "false");
		ResourceUtil.saveSetting(PayConfig.userOnUserKey, "loginName", PayConfig.loginName);
		PayConfig.currentActivity.startActivity(new Intent(PayConfig.appContext, PayOnUserTelActivity.class));
		PayConfig.currentActivity.finish();
	}
}
