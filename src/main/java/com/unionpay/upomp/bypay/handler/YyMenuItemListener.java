/*
 * Handles a pick from the year menu built by YyContextMenuListener: the item id, which is the
 * offset from the current year, goes into GlobalState.yearIndex and is turned into a year string
 * in GlobalState.defaultYear.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;

import java.util.Date;

public class YyMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final OnUserBindCardCreditActivity activity;

    public YyMenuItemListener(OnUserBindCardCreditActivity inActivity) {
        activity = inActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.yearIndex = item.getItemId();

        // Only ids 0 to 9 set a year: Date.getYear() counts from 1900, so with getYear() 124 and
        // id 3 the result is 124 + 1900 + 3 = "2027". Any other id leaves defaultYear as it was.
        for (int i = 0; i < 10; i++) {
            if (i == GlobalState.yearIndex) {
                GlobalState.defaultYear = (new Date().getYear() + 1900 + i) + "";

                break;
            }
        }

        // alter displays text
        // The button shows a fixed mask, not the chosen year.
        OnUserBindCardCreditActivity.getYyButton(activity).setText("**");

        // Returning false lets the menu's normal item handling continue.
        return false;
    }
}
