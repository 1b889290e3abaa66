/*
 * Builds the bind-card year context menu with ten entries: the current year and the nine years
 * after it. Each entry sends its clicks to the activity's yyMenuItemListener, which can read the
 * chosen offset back from the item id.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.Date;

/**
 * Builds the year selection context menu
 */
public class AuthBindCardYearMenu implements View.OnCreateContextMenuListener {
    final AuthBindCardActivity activity;

    public AuthBindCardYearMenu(AuthBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Date.getYear() counts from 1900, so adding 1900 gives the calendar year used as offset
        // 0.
        int _baseYear = (new Date()).getYear() + 1900;

        for (int year = 0; year < 10; ++year) {
            menu.setHeaderTitle(activity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_pay_it_selectyy")));
            // Item id and order both equal the offset, so with base year Y the entry with id 4 is
            // labelled Y+4, and the year listener gets the same year back from id 4.
            MenuItem mi = menu.add(0, year, year, "" + (_baseYear + year));
            mi.setOnMenuItemClickListener(activity.yyMenuItemListener);
        }
    }
}
