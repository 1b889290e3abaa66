/*
 * Hides its dialog when an animation it listens to finishes. Start and repeat events are ignored.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.animation.Animation;

import com.unionpay.upomp.bypay.view.IsMeDialog;

public class DialogAnimationListener implements Animation.AnimationListener {
	final IsMeDialog dialog;

	public DialogAnimationListener(IsMeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs once the animation has fully played, so the dialog stays on screen for the whole
		// animation.
		dialog.hide();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
