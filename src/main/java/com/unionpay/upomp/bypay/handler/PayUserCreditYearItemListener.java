package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

import java.util.Date;

/**
 * Handles year press for PayUserCreditActivity
 * activity: The context of the activity
 * yearIndex: The index of the year that the user chose
 */
public class PayUserCreditYearItemListener implements MenuItem.OnMenuItemClickListener {
    final PayUserCreditActivity activity;

    public PayUserCreditYearItemListener(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.yearIndex = item.getItemId();

        for (int year = 0; year < 10; ++year) {
            if (year == GlobalState.yearIndex) {
                GlobalState.defaultYear = "" + ((new Date()).getYear() + 1900 + year);
                break;
            }
        }

        PayUserCreditActivity.getYyButton(activity).setText("**");
        return false;
    }
}
