package com.unionpay.upomp.bypay.handler;

import android.view.animation.Animation;

import com.unionpay.upomp.bypay.view.RegisterDialog;

/**
 * Hides the RegisterDialog view once its animation finishes, so it stays visible for the whole
 * animation; start and repeat events do nothing.
 */
public class RegisterDialogAnimationListener implements Animation.AnimationListener{
	final RegisterDialog register;
	public RegisterDialogAnimationListener(RegisterDialog register){
		this.register = register;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		register.hide();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
