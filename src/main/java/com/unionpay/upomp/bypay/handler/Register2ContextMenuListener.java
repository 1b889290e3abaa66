package com.unionpay.upomp.bypay.handler;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.view.RegisterDialog;

public class Register2ContextMenuListener implements View.OnCreateContextMenuListener{
	final RegisterDialog register;
	public Register2ContextMenuListener(RegisterDialog register) {
		this.register = register;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
        // One item per cachedList entry, with id and order both equal to the index that
        // Register2MenuItemListener reads back. An empty list gives an empty menu.
        for(int i = 0; i < PayConfig.cachedList.size(); i++){
        	menu.add(0, i, i, PayConfig.cachedList.get(i).toString()).setOnMenuItemClickListener(register.menuItemClickListener);	
        }
	}
	
}
