package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.changePswActivity;

/**
 * Changes the user's password. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class ChangePswTask extends AsyncTask<Integer, Void, Object> {
	final changePswActivity activity;

	public ChangePswTask(changePswActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
