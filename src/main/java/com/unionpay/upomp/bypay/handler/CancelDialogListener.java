/*
 * Dialog button handler that closes the dialog it is attached to, whatever button id it receives.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

// 点击后关闭对话框
public class CancelDialogListener implements DialogInterface.OnClickListener {
    final OnUserCardManageActivity activity;

    public CancelDialogListener(OnUserCardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
