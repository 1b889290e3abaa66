package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Highlights the focused field of the credit-card bind screen (0 validity, 1 CVN2, 2 SMS code),
 * as PayUserCreditFocusListener does for the pay screen: the month and year buttons open their
 * menus, the CVN2 button its secure input, the CVN2 images the CVN2 help.
 */
public class CreditFocusListener implements View.OnFocusChangeListener {
	final OnUserBindCardCreditActivity activity;

	public CreditFocusListener(OnUserBindCardCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!v.isFocused()) {
			return;
		}
		if (v == OnUserBindCardCreditActivity.getMmButton(activity)
				|| v == OnUserBindCardCreditActivity.getYyButton(activity)) {
			OnUserBindCardCreditActivity.updateInputBackground(activity, 0);
			v.showContextMenu();
		} else if (v == OnUserBindCardCreditActivity.getValidityLayout(activity)) {
			OnUserBindCardCreditActivity.updateInputBackground(activity, 0);
		} else if (v == OnUserBindCardCreditActivity.getCvn2Button(activity)) {
			OnUserBindCardCreditActivity.updateInputBackground(activity, 1);
			ResourceUtil.showSecureKeyboard(PayConfig.appContext, v, v.getId(), 3, true, null, null,
					ResourceUtil.text("upomp_bypay_utils_cvn2_hint"));
		} else if (v == OnUserBindCardCreditActivity.getSmsCodeEdit(activity)
				|| v == OnUserBindCardCreditActivity.getSmsCodeButton(activity)) {
			OnUserBindCardCreditActivity.updateInputBackground(activity, 2);
		} else if (v == OnUserBindCardCreditActivity.getCvn2ImageButton(activity)
				|| v == OnUserBindCardCreditActivity.getCvn2ImageButton2(activity)) {
			OnUserBindCardCreditActivity.setCvn2Showing(activity, true);
			OnUserBindCardCreditActivity.updateInputBackground(activity, 1);
			OnUserBindCardCreditActivity.getMainLayout(activity).addView(ResourceUtil.createCvn2HelpView(activity));
			ResourceUtil.showCvn2Help();
		}
	}
}
