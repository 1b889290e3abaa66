package com.unionpay.upomp.bypay.handler;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Makes the chosen card (its bind id in PayConfig.chosenBindId) the user's default
 * (SetDefaultCard.Req); once done, a dialog says so and its button reloads the card list.
 */
public class CardSelectTask extends AsyncTask<Integer, Void, HttpResult> {
	final OnUserCardManageActivity owner;

	public CardSelectTask(OnUserCardManageActivity owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("setdefault_tag",
				ResourceUtil.buildSetDefaultCardRequest(PayConfig.loginName, PayConfig.chosenBindId));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (ResourceUtil.checkReply(reply)) {
			new AlertDialog.Builder(owner).setMessage(ResourceUtil.text("upomp_bypay_selectsucceed"))
					.setPositiveButton(ResourceUtil.text("upomp_bypay_affirm"), new DialogConfirmListener(this)).show();
		}
	}
}
