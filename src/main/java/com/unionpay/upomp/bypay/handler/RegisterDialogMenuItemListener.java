/*
 * Applies a question picked from the context menu. It stores the index, shows that question's
 * text, and reveals the custom question layout only for the last entry of PayConfig.questions.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;
import android.view.View;

import com.unionpay.upomp.bypay.view.RegisterDialog;

public class RegisterDialogMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final RegisterDialog register;
	public RegisterDialogMenuItemListener(RegisterDialog register){
		this.register = register;
	}

	@Override
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// The item id is the index into questions given by RegisterDialogContextMenuListener.
		PayConfig.questionIndex = item.getItemId();
		RegisterDialog.getQuestionText(register).setText(PayConfig.questions.get(PayConfig.questionIndex).toString());
		// With 5 questions, for example, id 4 shows the custom fields and ids 0 to 3 hide them.
		if(PayConfig.questionIndex == PayConfig.questions.size() - 1){
			RegisterDialog.getCustomQuestionLayout(register).setVisibility(View.VISIBLE);
		}else{
			RegisterDialog.getCustomQuestionLayout(register).setVisibility(View.GONE);
		}
		// Returning false does not consume the click, so normal menu item handling can still run.
		return false;
	}

}
