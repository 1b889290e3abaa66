/*
 * Fills the year context menu of the credit payment screen with ten entries, the current calendar
 * year and the nine years after it. Each entry sends its clicks to the activity's
 * yyMenuItemListener.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.Date;

/**
 * Builds the year selection context menu for PayUserCreditActivity
 */
public class PayUserCreditYearMenu implements View.OnCreateContextMenuListener {
    final PayUserCreditActivity activity;

    public PayUserCreditYearMenu(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int baseYear = (new Date()).getYear() + 1900;
        for (int year = 0; year < 10; ++year) {
            menu.setHeaderTitle(activity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_pay_it_selectyy")));
            // Id and order equal the offset from baseYear, so with base year Y the entry with id 2
            // reads Y+2, and a listener gets the year back by adding the id to the current year.
            MenuItem item = menu.add(0, year, year, "" + (baseYear + year));
            item.setOnMenuItemClickListener(activity.yyMenuItemListener);
        }
    }
}
