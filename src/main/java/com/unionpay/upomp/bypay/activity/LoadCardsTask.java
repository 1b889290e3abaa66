package com.unionpay.upomp.bypay.activity;

import android.os.AsyncTask;

/**
 * Loads the user's bound cards into the card list. Only its shape so far, so that its screen compiles and opens;
 * the registered-users issue (8) gives it its request and reply.
 */
public class LoadCardsTask extends AsyncTask<Integer, Void, Object> {
	final OnUserCardManageActivity activity;

	public LoadCardsTask(OnUserCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return null;
	}
}
