/*
 * Turns focus changes on the changeTelActivity screen into a field highlight index. The new number
 * edit gives 0, and the validation code edit and its button share 1. The login password button
 * gives 2 and also opens the input keyboard.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class ChangeTelFocusListener implements View.OnFocusChangeListener{
	final changeTelActivity activity;
	
	public ChangeTelFocusListener(changeTelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch also requires v.isFocused(), so losing focus never matches and hasFocus is
		// not read.
		if(v == changeTelActivity.getNewTelNumEdit() && v.isFocused()){
			changeTelActivity.highlightField(activity, 0);
		}else if(v == changeTelActivity.getValidCodeEdit() && v.isFocused()){
			changeTelActivity.highlightField(activity, 1);
		}else if(v == changeTelActivity.getValidCodeButton(activity) && v.isFocused()){
			changeTelActivity.highlightField(activity, 1);
		}else if(v == changeTelActivity.getLoginPswButton(activity) && v.isFocused()){
			changeTelActivity.highlightField(activity, 2);
			// The keyboard is tied to the password content view and shown with the card password
			// hint. That view is found in PayConfig.currentActivity, not in the stored activity.
			ResourceUtil.showKeyboard(
					PayConfig.appContext,
					PayConfig.currentActivity.findViewById(ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_login_psw_content_change_tel")),
					ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_login_psw_content_change_tel"),
					12,
					true,
					null,
					null,
					activity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName,
									"string",
									"upomp_bypay_utils_cardpsw_hint")));
		}
	}
}
