/*
 * Dismisses the dialog on any button click. Neither the button index nor the stored
 * OnUserCardManageActivity is read.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

public class UserCardManageDialogListener implements
		DialogInterface.OnClickListener {
	final OnUserCardManageActivity activity;

	public UserCardManageDialogListener(OnUserCardManageActivity onUserCardManageActivity) {
		this.activity = onUserCardManageActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
