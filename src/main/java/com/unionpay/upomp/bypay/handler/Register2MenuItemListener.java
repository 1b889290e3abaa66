package com.unionpay.upomp.bypay.handler;

import android.view.MenuItem;
import android.view.View;

import com.unionpay.upomp.bypay.view.Register2;

public class Register2MenuItemListener implements MenuItem.OnMenuItemClickListener {
	final Register2 register;
	public Register2MenuItemListener(Register2 register){
		this.register = register;
	}

	@Override
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// The item id is the index into cachedList given by Register2ContextMenuListener.
		PayConfig.uiRequestCode = item.getItemId();
		Register2.getQuestionText(register).setText(PayConfig.cachedList.get(PayConfig.uiRequestCode).toString());
		// Only the last list entry reveals the custom question layout; any other choice hides it.
		if(PayConfig.uiRequestCode == PayConfig.cachedList.size() - 1){
			Register2.getCustomQuestionLayout(register).setVisibility(View.VISIBLE);
		}else{
			Register2.getCustomQuestionLayout(register).setVisibility(View.GONE);
		}
		return false;
	}

}
