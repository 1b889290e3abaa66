/*
 * Cancel listener for the update dialog that dismisses the dialog when it is cancelled, such as by
 * the back key or an outside touch.
 */
package com.mimeren.eshore.ctsdk;

import android.content.DialogInterface;

/**
 * 弹出框消失监听器
 */
class DismissCancelListener implements DialogInterface.OnCancelListener {
    final UpdateManager manager;

    DismissCancelListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    /* (non-Javadoc)
     * @see DialogInterface.OnCancelListener#onCancel(DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
