package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;

/**
 * Binds a credit card to the user. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class CreditBindTask extends AsyncTask<Integer, Void, Object> {
	final OnUserBindCardCreditActivity activity;

	public CreditBindTask(OnUserBindCardCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
