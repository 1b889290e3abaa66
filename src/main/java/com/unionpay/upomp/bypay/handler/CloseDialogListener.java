/*
 * Dialog click handler that dismisses the dialog for any button pressed.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

/**
 * 弹出框点击事件处理器
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
