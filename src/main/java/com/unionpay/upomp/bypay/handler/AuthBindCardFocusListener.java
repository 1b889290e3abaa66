/*
 * Reacts when a watched control on the bind-card screen gains focus. It records an input-focus
 * index on the AuthBindCardActivity given to the constructor, then opens the matching UI: a
 * context menu, the on-screen keyboard through ResourceUtil.showKeyboard, or the CVN2 help view.
 * Activity state is reached only through that class's static accessors, and the keyboard calls
 * also read GlobalState.appContext and GlobalState.currentActivity. Every branch tests
 * v.isFocused(), so losing focus does nothing.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class AuthBindCardFocusListener implements View.OnFocusChangeListener{
	final AuthBindCardActivity authBindCardActivity;
	public AuthBindCardFocusListener(AuthBindCardActivity activity) {
		authBindCardActivity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The month and year buttons share this chain: each sets input focus 0 and opens its own
		// context menu.
		if(v==AuthBindCardActivity.getMmButton(authBindCardActivity)&&v.isFocused()){
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 0);
			v.showContextMenu();
			
		}
		else if(v==AuthBindCardActivity.getYyButton(authBindCardActivity)&&v.isFocused()){
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 0);
			v.showContextMenu();
			
		}
		// This second chain runs after the first one on every call, so a focused view is tested
		// against both.
		if(v == AuthBindCardActivity.getValidityLayout(authBindCardActivity) && v.isFocused()) {
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 0);			
		}
		else if(v == AuthBindCardActivity.getCvn2Button(authBindCardActivity) && v.isFocused()) {
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 1);	
			
			// The target view is looked up in GlobalState.currentActivity, not in
			// authBindCardActivity, so currentActivity must already point at this screen or
			// findViewById returns null.
			ResourceUtil.showKeyboard(GlobalState.appContext, GlobalState.currentActivity.findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_cvn2_content_auth_bind_card")),
					ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_cvn2_content_auth_bind_card"), 3, true, null, null, 
					authBindCardActivity.getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_utils_cvn2_hint")));			
		}
		else if(v == AuthBindCardActivity.getPinButton(authBindCardActivity) && v.isFocused()) {
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 2);
			
			ResourceUtil.showKeyboard(GlobalState.appContext, GlobalState.currentActivity.findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_pin_content_auth_bind_card")),
					ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_pin_content_auth_bind_card"), 6, true, null, null, 
					authBindCardActivity.getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_utils_inputpsw_hint")));	
		}
		else if(v == AuthBindCardActivity.getCvn2ImageButton(authBindCardActivity) && v.isFocused()) {
			// The dialog flag is set before the view is added to the main dialog layout.
			// ResourceUtil.showCvn2Help() runs afterwards.
			AuthBindCardActivity.setDialogShowing(authBindCardActivity, true);		
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 0);
			// A new help view is created and added to the main dialog layout on each focus gain of
			// this image button.
			AuthBindCardActivity.getMainDialogLayout(authBindCardActivity).addView(ResourceUtil.createCvn2HelpView(authBindCardActivity));
			ResourceUtil.showCvn2Help();

		}
		else if(v == AuthBindCardActivity.getCvn2ImageButton2(authBindCardActivity) && v.isFocused()) {
			// Same as the branch above, except that the recorded input focus index is 1.
			AuthBindCardActivity.setDialogShowing(authBindCardActivity, true);	
			AuthBindCardActivity.setInputFocus(authBindCardActivity, 1);
			AuthBindCardActivity.getMainDialogLayout(authBindCardActivity).addView(ResourceUtil.createCvn2HelpView(authBindCardActivity));
			ResourceUtil.showCvn2Help();

		}
	}

}
