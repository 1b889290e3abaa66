package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserUserManageActivity;
import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Changes the user's password (EditPass.Req: the old and the new one, with the SMS code sent to
 * the user's phone). On success it says so and goes back to user management; a refusal is shown
 * and the form emptied.
 */
public class ChangePswTask extends AsyncTask<Integer, Void, HttpResult> {
	final changePswActivity activity;

	public ChangePswTask(changePswActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ResourceUtil.showWaiting();
	}

	@Override
	protected HttpResult doInBackground(Integer... params) {
		return ResourceUtil.sendRequest("editpass_tag", ResourceUtil.buildEditPswRequest(
				PayConfig.loginName, changePswActivity.getOldPsw(activity), changePswActivity.getNewPsw(activity),
				PayConfig.pendingPhone, changePswActivity.getValidCode(activity)));
	}

	@Override
	protected void onPostExecute(HttpResult reply) {
		if (!ResourceUtil.checkReply(reply)) {
			changePswActivity.clearInputs();
			return;
		}
		ResourceUtil.showToast(ResourceUtil.text("upomp_bypay_changepswsucceed"));
		PayConfig.currentActivity.startActivity(new Intent(PayConfig.appContext, OnUserUserManageActivity.class));
		PayConfig.currentActivity.finish();
	}
}
