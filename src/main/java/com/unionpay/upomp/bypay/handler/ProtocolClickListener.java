/*
 * Handles a click on the protocol screen by setting result code 14 on the held activity and then
 * finishing PayConfig.currentActivity.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.UserProtocalActivity;

public class ProtocolClickListener implements View.OnClickListener {
    final UserProtocalActivity activity;

    public ProtocolClickListener(UserProtocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(14);
        PayConfig.currentActivity.finish();
    }
}
