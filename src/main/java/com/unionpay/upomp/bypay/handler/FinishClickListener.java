/*
 * Dialog button handler that dismisses the dialog and then finishes the activity held by its
 * DialogHost, so one press closes both.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

class FinishClickListener implements        DialogInterface.OnClickListener {
    final DialogHost owner;

    FinishClickListener(DialogHost inOwner) {
        owner = inOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel dialog
        dialog.dismiss();

        // close the owning activity
        owner.activity.finish();
    }
}
