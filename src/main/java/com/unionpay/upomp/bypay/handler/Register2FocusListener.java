package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.view.Register2;

public class Register2FocusListener implements View.OnFocusChangeListener{
	final Register2 register;
	public Register2FocusListener(Register2 register) {
		this.register = register;
	}

	/**
	 * Records which input gained focus: 0 welcome, 1 question spinner, 2 result. Focusing the
	 * spinner also opens its question menu. Losing focus changes nothing.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(view == Register2.getWelcomeInput(register) && view.isFocused()){
			Register2.setInputFocus(register, 0);
		}else if(view == Register2.getQuestionSpinner(register) && view.isFocused()){
			view.showContextMenu();
			Register2.setInputFocus(register, 1);
		}else if(view == Register2.getResultInput(register) && view.isFocused()){
			Register2.setInputFocus(register, 2);
		}	
	}

}
