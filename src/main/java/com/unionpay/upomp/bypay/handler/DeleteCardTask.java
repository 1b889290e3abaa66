package com.unionpay.upomp.bypay.handler;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Deletes the chosen card (its bind id in PayConfig.chosenBindId) from the user's cards
 * (DeleteCard.Req); once done, a dialog says so and its button reloads the card list.
 */
public class DeleteCardTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserCardManageActivity activity;

	public DeleteCardTask(OnUserCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("deletecard_tag",
				ResourceUtil.buildDeleteCardRequest(PayConfig.loginName, PayConfig.chosenBindId));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (ResourceUtil.checkReply(reply)) {
			new AlertDialog.Builder(activity).setMessage(ResourceUtil.text("upomp_bypay_cardinfo_removecardsucceed"))
					.setPositiveButton(ResourceUtil.text("upomp_bypay_affirm"), new RetryClickListener(this)).show();
		}
	}
}
