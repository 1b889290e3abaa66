/*
 * Records the year picked from the bind-card year menu. The item id goes to GlobalState.yearIndex,
 * and when it is between 0 and 9, GlobalState.defaultYear becomes the current calendar year plus
 * that offset, as text.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;

import java.util.Date;

/**
 * Handles the choice of a year from the year menu
 */
public class AuthBindCardYearItemListener implements MenuItem.OnMenuItemClickListener {
    final AuthBindCardActivity activity;

    public AuthBindCardYearItemListener(AuthBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.yearIndex = item.getItemId();

        // Only ids 0 to 9 match; for example id 3 gives the current year plus 3, and any other id
        // leaves defaultYear unchanged.
        for (int year = 0; year < 10; ++year) {
            if (year == GlobalState.yearIndex) {
                GlobalState.defaultYear = "" + ((new Date()).getYear() + 1900 + year);
                break;
            }
        }

        AuthBindCardActivity.getYyButton(activity).setText("**");
        // Returning false leaves the click unconsumed, so Android's normal menu handling still
        // runs.
        return false;
    }
}
