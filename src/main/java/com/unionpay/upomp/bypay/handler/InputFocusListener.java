/*
 * Reacts to focus moving among the card-binding screen's views. It tells the activity which row is
 * active through setInputBackground: 0 for the user input field, 1 for the web validation code,
 * and 2 for the phone field. Focusing the info view opens SupportActivity with
 * GlobalState.payModeCode set to "2". Focusing the code image hides it, shows the progress view
 * and asks ResourceUtil to reload the code. Every branch also checks isFocused, so losing focus
 * does nothing.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class InputFocusListener implements View.OnFocusChangeListener {
	final OnUserBindCardPanActivity activity;
	
	public InputFocusListener(OnUserBindCardPanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if ((v == OnUserBindCardPanActivity.getUserInputEdit(this.activity)) && v.isFocused()) {
			OnUserBindCardPanActivity.setInputBackground(this.activity, 0);
		} else if ((v == OnUserBindCardPanActivity.getInfoButton(this.activity)) && v.isFocused()) {
			GlobalState.payModeCode = "2";
			Intent intent = new Intent(GlobalState.appContext, SupportActivity.class);
			GlobalState.currentActivity.startActivity(intent);
			OnUserBindCardPanActivity.setInputBackground(this.activity, 0);
		} else if ((v == OnUserBindCardPanActivity.getWebValidCodeEdit(this.activity)) && v.isFocused()) {
			OnUserBindCardPanActivity.setInputBackground(this.activity, 1);
		} else if ((v == OnUserBindCardPanActivity.getWebValidCodeImage(this.activity)) && v.isFocused()) {
			// The image is hidden and the progress view shown before the refresh, and both views
			// are passed to the refresh call.
			OnUserBindCardPanActivity.getWebValidCodeImage(this.activity).setVisibility(View.GONE);
			OnUserBindCardPanActivity.getWebValidCodeProgress(this.activity).setVisibility(View.VISIBLE);
			ResourceUtil.refreshValidCode(OnUserBindCardPanActivity.getWebValidCodeImage(this.activity), OnUserBindCardPanActivity.getWebValidCodeProgress(this.activity));
			OnUserBindCardPanActivity.setInputBackground(this.activity, 1);
		} else if ((v == OnUserBindCardPanActivity.getTelEdit(this.activity)) && v.isFocused()) {
			OnUserBindCardPanActivity.setInputBackground(this.activity, 2);
		}
	}
}
