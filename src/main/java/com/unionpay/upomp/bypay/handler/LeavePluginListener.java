/*
 * Dialog click handler that leaves the payment screen. It clears network readiness, marks a bank
 * link and runs ResourceUtil cleanup. When GlobalState.returnAction is non-empty, it uses that
 * value as an intent action and passes resultXml under "xml". It then finishes the current
 * activity.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.ResourceUtil;

public class LeavePluginListener implements android.content.DialogInterface.OnClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		GlobalState.isNetworkReady = false;
		dialog.dismiss();
		GlobalState.isLinkingBank = true;
		ResourceUtil.cleanUp();
		// A null or empty action skips the launch, but the activity is finished either way.
		if (GlobalState.returnAction == null
				|| GlobalState.returnAction.equals("")) {

		} else {
			Intent intent = new Intent(GlobalState.returnAction);
			Bundle bundle = new Bundle();
			bundle.putString("xml", GlobalState.resultXml);
			intent.putExtras(bundle);
			GlobalState.currentActivity
					.startActivity(intent);
		}
		GlobalState.currentActivity.finish();
		return;
	}
}
