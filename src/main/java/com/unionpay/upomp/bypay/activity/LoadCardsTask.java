package com.unionpay.upomp.bypay.activity;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.handler.HttpResult;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Loads the user's bound cards (CardList.Req) into PayConfig's card arrays and the card list of
 * its screen; their count is the user's card count. A pay card that is gone gives way to the default.
 */
public class LoadCardsTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserCardManageActivity activity;

	public LoadCardsTask(OnUserCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("cardlist_tag", ResourceUtil.buildCardListRequest(PayConfig.loginName));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (ResourceUtil.checkReply(reply)) {
			PayConfig.cardCount = reply.toCards();
			ResourceUtil.selectPayCard(true);
			activity.setCardCount(PayConfig.cardCount);
		}
	}
}
