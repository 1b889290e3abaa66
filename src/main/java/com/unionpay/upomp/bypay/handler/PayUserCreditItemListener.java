/*
 * Stores the picked menu item's id in GlobalState.monthIndex and shows "**" on the month button.
 * Returning false leaves the click unconsumed, so further handling still runs.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * Handles the choice of a month from the month menu of PayUserCreditActivity
 */
public class PayUserCreditItemListener implements MenuItem.OnMenuItemClickListener {
    final PayUserCreditActivity activity;

    public PayUserCreditItemListener(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.monthIndex = item.getItemId();
        PayUserCreditActivity.getMmButton(activity).setText("**");
        return false;
    }
}
