package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;

/**
 * Logs a registered user in from the main screen. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class PayLoginTask extends AsyncTask<Integer, Void, Object> {
	final PayMainActivity activity;

	public PayLoginTask(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
