/*
 * Handles a month pick in the bind-card screen's menu by storing the clicked item's id in the
 * shared GlobalState.monthIndex and masking the activity's month button text.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;

// 记录所选菜单项并把按钮文本设为 "**"
public class AuthBindCardMonthItemListener implements MenuItem.OnMenuItemClickListener {
    final AuthBindCardActivity activity;

    public AuthBindCardMonthItemListener(AuthBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalState.monthIndex = item.getItemId();
        AuthBindCardActivity.getMmButton(this.activity).setText("**");
        // Returning false leaves the click unconsumed, so other handling can still run.
        return false;
    }
}
