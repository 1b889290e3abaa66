/*
 * Fills the context menu with ten years, from the current year to nine years later, giving each
 * item an id and order equal to its offset so that YyMenuItemListener can add the id back to the
 * current year.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.Date;

public class YyContextMenuListener implements View.OnCreateContextMenuListener {
    final OnUserBindCardCreditActivity activity;

    public YyContextMenuListener(OnUserBindCardCreditActivity inActivity) {
        activity = inActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Date.getYear() counts from 1900, hence the addition.
        int currentYear = new Date().getYear() + 1900;

        for (int i = 0; i < 10; i++) {
            menu.setHeaderTitle(activity.getResources().getString(
                    ResourceUtil.getIdentifier(ResourceUtil.packageName, "string",
                        "upomp_bypay_pay_it_selectyy")));

            // + is left-associative, so currentYear + i is summed before joining "": 124 + 1900 =
            // 2024 and i = 2 give "2026", not "20242".
            menu.add(0, i, i, currentYear + i + "").setOnMenuItemClickListener(activity.yyMenuListener);
        }
    }
}
