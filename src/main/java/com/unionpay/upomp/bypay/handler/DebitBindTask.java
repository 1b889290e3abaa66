package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;

/**
 * Binds a debit card to the user. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class DebitBindTask extends AsyncTask<Integer, Void, Object> {
	final OnUserBindCardDebitActivity activity;

	public DebitBindTask(OnUserBindCardDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
