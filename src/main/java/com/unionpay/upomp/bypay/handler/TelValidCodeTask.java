package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.changeTelActivity;

/**
 * Requests the SMS code for a new phone number. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class TelValidCodeTask extends AsyncTask<Integer, Void, Object> {
	final changeTelActivity activity;

	public TelValidCodeTask(changeTelActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
