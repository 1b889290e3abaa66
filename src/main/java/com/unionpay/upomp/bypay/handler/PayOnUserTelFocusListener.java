/*
 * When the validation code edit or its request button on the PayOnUserTelActivity screen gains
 * focus, this sets input background index 0. Other views and focus loss leave the background
 * unchanged.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

public class PayOnUserTelFocusListener implements View.OnFocusChangeListener{
	final PayOnUserTelActivity activity;
	
	public PayOnUserTelFocusListener(PayOnUserTelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v == PayOnUserTelActivity.getValidCodeEdit(activity) && v.isFocused()){
			PayOnUserTelActivity.setInputBackground(activity, 0);
		}else if(v == PayOnUserTelActivity.getValidCodeButton(activity) && v.isFocused()){
			PayOnUserTelActivity.setInputBackground(activity, 0);
		}
	}
}
