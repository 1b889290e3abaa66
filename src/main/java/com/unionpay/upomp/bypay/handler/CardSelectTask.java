package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

/**
 * Makes the chosen card the user's default. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class CardSelectTask extends AsyncTask<Integer, Void, Object> {
	final OnUserCardManageActivity owner;

	public CardSelectTask(OnUserCardManageActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
