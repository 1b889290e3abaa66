package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Lists the user's bound cards when the pay card is to be changed, one item each, its id the
 * card's index in PayConfig's card arrays.
 */
public class PayOnUserTelContextMenuListener implements View.OnCreateContextMenuListener {
	final PayOnUserTelActivity activity;

	public PayOnUserTelContextMenuListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		for (int i = 0; i < PayConfig.cardCount; i++) {
			menu.add(0, i, i, ResourceUtil.cardText(i)).setOnMenuItemClickListener(activity.menuItemClickListener);
		}
	}
}
