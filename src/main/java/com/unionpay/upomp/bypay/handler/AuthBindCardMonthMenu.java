/*
 * Fills a context menu with twelve month entries whose ids and order run from 0 to 11. Each entry
 * is labelled from GlobalState.monthOptions and sends its clicks to the activity's
 * mmMenuItemListener.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Builds the month selection context menu
 */
public class AuthBindCardMonthMenu implements View.OnCreateContextMenuListener {
    final AuthBindCardActivity activity;

    public AuthBindCardMonthMenu(AuthBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        for (int i = 0; i < 12; i++) {
            menu.setHeaderTitle(activity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_pay_it_selectmm")));
            // Item id i is the index into GlobalState.monthOptions, so the array needs at least 12
            // entries, and a click listener can get the month back from getItemId().
            MenuItem mi = menu.add(0, i, i, GlobalState.monthOptions[i]);
            mi.setOnMenuItemClickListener(this.activity.mmMenuItemListener);
        }
    }
}
