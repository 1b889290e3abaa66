/*
 * Fills a context menu with twelve month choices for the bind-card credit screen. The choices come
 * from PayConfig.monthOptions, and a click on any of them goes to the activity's mmMenuListener.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class BindCardContextMenuListener implements
		View.OnCreateContextMenuListener {

	final OnUserBindCardCreditActivity activity;

	public BindCardContextMenuListener(OnUserBindCardCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids and order both run 0 to 11, so PayConfig.monthOptions needs at least twelve
		// entries. The click handler reads the id as the month index.
		for (int i = 0; i < 12; i++) {
			menu.setHeaderTitle(activity.getResources().getString(
					ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
							"upomp_bypay_pay_it_selectmm")));
			menu.add(0, i, i, PayConfig.monthOptions[i]).setOnMenuItemClickListener(
					activity.mmMenuListener);
		}
	}

}
