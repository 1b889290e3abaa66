package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardResultActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Binds the checked credit card (PayConfig.bindPan) to the user with its expiry
 * (PayConfig.cardValidity), CVN2 (cvn2) and the SMS code sent to the card's phone
 * (bindPhone, smsCode): BindCard.Req, with the card type code the card check gave
 * (PayConfig.checkedCardType). On success the bind result screen opens, whose return leads back to card
 * management.
 */
public class CreditBindTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserBindCardCreditActivity activity;

	public CreditBindTask(OnUserBindCardCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return bind("", PayConfig.cardValidity, PayConfig.cvn2);
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		bound(reply);
	}

	/** Sends the bind request for the checked card; DebitBindTask's too. */
	static HttpResult bind(String pin, String validity, String cvn2) {
		return ResourceUtil.postRequest("bindbankcard_tag", ResourceUtil.buildBindCardRequest(pin,
				PayConfig.loginName, PayConfig.bindPan, PayConfig.checkedCardType, validity, cvn2, PayConfig.bindPhone,
				PayConfig.smsCode));
	}

	/** Opens the bind result screen once the card is bound. */
	static void bound(HttpResult reply) {
		if (ResourceUtil.checkReply(reply)) {
			PayConfig.bindResultText = ResourceUtil.text("upomp_bypay_bindcard_win");
			PayConfig.isBindAfterPay = false;
			PayConfig.currentActivity.startActivity(new Intent(PayConfig.appContext, OnUserBindCardResultActivity.class));
			PayConfig.currentActivity.finish();
		}
	}
}
