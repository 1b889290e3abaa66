package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Highlights the focused field of the debit-card bind screen (0 PIN, 1 SMS code); the PIN button
 * also opens its secure input, as PayUserDebitFocusListener does for the pay screen.
 */
public class DebitFocusListener implements View.OnFocusChangeListener {
	final OnUserBindCardDebitActivity activity;

	public DebitFocusListener(OnUserBindCardDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!v.isFocused()) {
			return;
		}
		if (v == OnUserBindCardDebitActivity.getPinButton(activity)) {
			OnUserBindCardDebitActivity.updateInputBackground(activity, 0);
			ResourceUtil.showPinKeyboard(PayConfig.appContext, v, v.getId(), 6, true, null, null,
					ResourceUtil.text("upomp_bypay_utils_inputpsw_hint"));
		} else if (v == OnUserBindCardDebitActivity.getSmsCodeEdit(activity)
				|| v == OnUserBindCardDebitActivity.getSmsCodeButton(activity)) {
			OnUserBindCardDebitActivity.updateInputBackground(activity, 1);
		}
	}
}
