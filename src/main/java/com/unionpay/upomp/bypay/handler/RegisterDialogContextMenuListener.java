package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.view.RegisterDialog;

public class RegisterDialogContextMenuListener implements View.OnCreateContextMenuListener{
	final RegisterDialog register;
	public RegisterDialogContextMenuListener(RegisterDialog register) {
		this.register = register;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
        // One item per entry of questions, with id and order both equal to the index that
        // RegisterDialogMenuItemListener reads back. An empty list gives an empty menu.
        for(int i = 0; i < PayConfig.questions.size(); i++){
        	menu.add(0, i, i, PayConfig.questions.get(i).toString()).setOnMenuItemClickListener(register.menuItemClickListener);	
        }
	}
	
}
