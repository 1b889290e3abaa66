package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

/**
 * Makes the picked bound card the pay card. Only its shape so far, so that its screen compiles
 * and opens; the registered-users issue (8) gives it its work.
 */
public class PayOnUserTelMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final PayOnUserTelActivity activity;

	public PayOnUserTelMenuItemListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}
}
