/*
 * Fills the month-picker context menu of the credit-card screen with twelve entries taken from
 * PayConfig.monthOptions.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class CreditMenuListener implements
        View.OnCreateContextMenuListener {
    final PayUserCreditActivity activity;

    public CreditMenuListener(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        for (int i = 0; i < 12; i++) {
            menu.setHeaderTitle(activity.getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resPackage, "string", "upomp_bypay_pay_it_selectmm")));
            // Item id and order both equal i, so entry i shows monthOptions[i]. The array needs at
            // least 12 elements, and every entry reports clicks to the activity's
            // mmMenuItemListener.
            menu.add(Menu.NONE, i, i, PayConfig.monthOptions[i])
                    .setOnMenuItemClickListener(activity.mmMenuItemListener);
        }
    }

}
