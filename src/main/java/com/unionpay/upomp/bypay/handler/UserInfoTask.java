package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;

/**
 * After the card check, leads to the credit or debit bind screen. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class UserInfoTask extends AsyncTask<Integer, Void, Object> {
	final OnUserBindCardPanActivity activity;

	public UserInfoTask(OnUserBindCardPanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
