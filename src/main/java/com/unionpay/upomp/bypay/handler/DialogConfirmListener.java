/*
 * Confirm button of a dialog held by a CardSelectTask: it starts a LoadCardsTask for that task's
 * owner, then dismisses the dialog.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.LoadCardsTask;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final CardSelectTask host;

	DialogConfirmListener(CardSelectTask task) {
		this.host = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		new LoadCardsTask(this.host.owner).execute();
		dialog.dismiss();
	}
}
