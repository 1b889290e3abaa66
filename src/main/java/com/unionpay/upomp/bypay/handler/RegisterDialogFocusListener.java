/*
 * Records which RegisterDialog input is active. The welcome input sets focus index 0, the question
 * spinner sets 1 and the result input sets 2. A view only counts while it reports isFocused().
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.view.RegisterDialog;

public class RegisterDialogFocusListener implements View.OnFocusChangeListener{
	final RegisterDialog register;
	public RegisterDialogFocusListener(RegisterDialog register) {
		this.register = register;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(view == RegisterDialog.getWelcomeInput(register) && view.isFocused()){
			RegisterDialog.setInputFocus(register, 0);
		}else if(view == RegisterDialog.getQuestionSpinner(register) && view.isFocused()){
			// Focusing the spinner opens its context menu straight away, before the focus index is
			// set to 1.
			view.showContextMenu();
			RegisterDialog.setInputFocus(register, 1);
		}else if(view == RegisterDialog.getResultInput(register) && view.isFocused()){
			RegisterDialog.setInputFocus(register, 2);
		}	
	}

}
