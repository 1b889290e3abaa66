/*
 * Dismisses the dialog, then finishes GlobalState.currentActivity, which must not be null.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

// 关闭对话框并结束当前界面
public class ExitDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        GlobalState.currentActivity.finish();
    }
}
