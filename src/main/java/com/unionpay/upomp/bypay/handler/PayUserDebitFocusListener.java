/*
 * Reacts to focus changes on the debit-card form. When a watched view gains focus, its input group
 * is highlighted with index 0 for the PIN, 1 for the web captcha and 2 for the mobile code. The
 * PIN button also opens the PIN keyboard, and the captcha image starts reloading. Losing focus
 * does nothing, because each branch returns unless the view is focused.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class PayUserDebitFocusListener implements View.OnFocusChangeListener {
	
	 final PayUserDebitActivity activity;
	    
	public PayUserDebitFocusListener(PayUserDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Views are matched by identity against the activity's accessors, in this order. At most
		// one branch runs.
		if (view == PayUserDebitActivity.getPinButton(activity))
		{
			if (!view.isFocused()) {
				return;
			}
			// Highlights the PIN group, then opens the keyboard bound to the btn_pin_content_debit
			// view with the password hint text.
			PayUserDebitActivity.highlightInputFor(activity, 0);
			// 弹出密码输入键盘
			ResourceUtil.showPinKeyboard(
				PayConfig.appContext,
		        PayConfig.currentActivity.findViewById(ResourceUtil.getResId(ResourceUtil.resContext,
		                "id", "btn_pin_content_debit")),
		        ResourceUtil.getResId(ResourceUtil.resContext, "id", "btn_pin_content_debit"),
		        6,
		        true,
		        null,
		        null,
		        activity.getResources()
		        		.getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_utils_inputpsw_hint")));
		} else
		if (view == PayUserDebitActivity.getWebValidCodeInput(activity))
		{
			if (!view.isFocused()) {
				return;
			}
			PayUserDebitActivity.highlightInputFor(activity, 1);
		} else if (view == PayUserDebitActivity.getValidCodeImage())
		{
			if (!view.isFocused()) {
				return;
			}
			PayUserDebitActivity.highlightInputFor(activity, 1);
			// The image is hidden and the progress view shown before loadValidCode is given both
			// views.
			PayUserDebitActivity.getValidCodeImage().setVisibility(View.GONE);
			PayUserDebitActivity.getValidCodeProgress().setVisibility(View.VISIBLE);
			ResourceUtil.loadValidCode(PayUserDebitActivity.getValidCodeImage(),
					PayUserDebitActivity.getValidCodeProgress());
		} else
		if (view == PayUserDebitActivity.getMobileValidCodeInput(activity))
		{
			if (!view.isFocused()) {
				return;
			}
			PayUserDebitActivity.highlightInputFor(activity, 2);
		} else if (view == PayUserDebitActivity.getMobileValidCodeButton(activity))
		{
			if (!view.isFocused()) {
				return;
			}
			// The mobile code button highlights the same group as the mobile code input.
			PayUserDebitActivity.highlightInputFor(activity, 2);
		}
	}
}
