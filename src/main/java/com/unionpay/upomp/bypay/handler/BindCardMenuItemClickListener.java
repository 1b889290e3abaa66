package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;

/**
 * Stores the picked menu item and masks the month button's text.
 */
public class BindCardMenuItemClickListener implements
		MenuItem.OnMenuItemClickListener {
	final OnUserBindCardCreditActivity activity;

	public BindCardMenuItemClickListener(OnUserBindCardCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// The item id, 0 to 11, goes into the shared PayConfig.monthIndex for later steps to
		// read.
		PayConfig.monthIndex = menuItem.getItemId();
		OnUserBindCardCreditActivity.getMmButton(activity)
				.setText("**");
		// Returning false leaves the click unconsumed, so normal menu handling still runs.
		return false;
	}
}
