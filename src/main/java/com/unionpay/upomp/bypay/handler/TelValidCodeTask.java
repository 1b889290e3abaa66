package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Requests the SMS code for the new phone number typed on the change-phone screen (scene "0",
 * type "6"), as ValidateTask does for the password. Once it is sent, that number is the one the
 * screen may change to.
 */
public class TelValidCodeTask extends AsyncTask<Integer, Void, HttpResult> {
	final changeTelActivity activity;
	private String tel;

	public TelValidCodeTask(changeTelActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		tel = changeTelActivity.getNewTelNumEdit().getText().toString();
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("mobilevalid_tag", ResourceUtil.buildRequest(tel, "0", "6"));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (ResourceUtil.checkReply(reply)) {
			changeTelActivity.setPendingTel(activity, tel);
		}
	}
}
