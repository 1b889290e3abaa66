package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

/**
 * Lists the user's bound cards when the pay card is to be changed. Only its shape so far, so that its screen compiles
 * and opens; the registered-users issue (8) gives it its work.
 */
public class PayOnUserTelContextMenuListener implements View.OnCreateContextMenuListener {
	final PayOnUserTelActivity activity;

	public PayOnUserTelContextMenuListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}
}
