package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;

/**
 * Highlights the focused field of the debit-card bind screen and opens its secure input. Only its shape so far, so that its screen compiles
 * and opens; the registered-users issue (8) gives it its work.
 */
public class DebitFocusListener implements View.OnFocusChangeListener {
	final OnUserBindCardDebitActivity activity;

	public DebitFocusListener(OnUserBindCardDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
