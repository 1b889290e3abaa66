/*
 * Click listener bound to the update dialog's 取消 button; any click, whatever the button id, just
 * dismisses the dialog without starting a download.
 */
package com.mimeren.eshore.ctsdk;

import android.content.DialogInterface;

/**
 * 弹出框消失监听
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    DismissClickListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    /* (non-Javadoc)
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
