package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Binds the checked debit card to the user with its PIN block (PayConfig.cardPin) and the SMS
 * code sent to the card's phone; as CreditBindTask.
 */
public class DebitBindTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserBindCardDebitActivity activity;

	public DebitBindTask(OnUserBindCardDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return CreditBindTask.bind(PayConfig.cardPin, "", "");
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		CreditBindTask.bound(reply);
	}
}
