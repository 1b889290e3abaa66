package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * After the card check of a card to bind, as PayMainTask after the pay flow's: the phone typed
 * for the card (kept in PayConfig.bindPhone) gets its SMS code (scene "0", type "5", as the bind
 * screens request it again), the resend countdown starts, and the credit or debit bind screen
 * opens, as the card check found the card.
 */
public class BindCardSmsCodeTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserBindCardPanActivity activity;

	public BindCardSmsCodeTask(OnUserBindCardPanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		PayConfig.bindPhone = OnUserBindCardPanActivity.getTelEdit(activity).getText().toString();
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("mobilevalid_tag", ResourceUtil.buildRequest(PayConfig.bindPhone, "0", "5"));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (!ResourceUtil.checkReply(reply)) {
			return;
		}
		ResourceUtil.startCountdown();
		Class<?> screen = PayConfig.bindCardTypeName.equals("信用卡") ? OnUserBindCardCreditActivity.class
				: OnUserBindCardDebitActivity.class;
		PayConfig.currentActivity.startActivity(new Intent(PayConfig.appContext, screen));
		PayConfig.currentActivity.finish();
	}
}
