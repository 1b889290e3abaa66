package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;
import android.widget.Button;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

import java.util.Date;

/**
 * Handles year press for PayUserCreditActivity
 * activity: The context of the activity
 * uiCloseCode: The index of the year that the user chose
 */
public class PayUserCreditYearItemListener implements MenuItem.OnMenuItemClickListener {
    final PayUserCreditActivity activity;

    public PayUserCreditYearItemListener(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.uiCloseCode = item.getItemId();

        for (int year = 0; year < 10; ++year) {
            if (year == GlobalState.uiCloseCode) {
                int baseYear = (new Date()).getYear() + 1900 + year;
                GlobalState.defaultYear = "" + baseYear;
                break;
            }
        }

        Button yearButton = PayUserCreditActivity.getYyButton(activity);
        String yearInput = "**";
        yearButton.setText(yearInput);
        return false;
    }
}
