package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * Requests the SMS code again from the credit-card screen. Only its shape so far, so that its screen compiles and opens;
 * the card-payment issue (7) gives it its request and reply.
 */
public class CountdownTask extends AsyncTask<Integer, Void, Object> {
	final PayUserCreditActivity activity;

	public CountdownTask(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
