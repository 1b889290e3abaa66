package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

/**
 * Deletes the chosen card. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class CardBindTask extends AsyncTask<Integer, Void, Object> {
	final OnUserCardManageActivity activity;

	public CardBindTask(OnUserCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
