/*
 * Dismisses the dialog on any button click, ignoring which button was pressed.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

// 点击后关闭对话框
public class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
