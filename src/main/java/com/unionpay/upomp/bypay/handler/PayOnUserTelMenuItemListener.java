/*
 * Reads the card index from the picked menu item's id, since the context menu listener sets each
 * item's id to its card's index.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Makes the picked bound card the pay card and shows it.
 */
public class PayOnUserTelMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final PayOnUserTelActivity activity;

	public PayOnUserTelMenuItemListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		ResourceUtil.selectCard(item.getItemId());
		// selectCard has just set PayConfig.cardNumber to the picked card's text, so this line
		// must come after it.
		PayOnUserTelActivity.getCardText(activity).setText(PayConfig.cardNumber);
		return false;
	}
}
