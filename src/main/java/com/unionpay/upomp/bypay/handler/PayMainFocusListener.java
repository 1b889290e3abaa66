/*
 * Acts on focus changes among the fields and buttons of PayMainActivity. Each branch compares the
 * view with one getter and checks v.isFocused(), so only gaining focus does anything and the first
 * match wins. Input fields highlight an index. The two captcha images swap to their progress
 * indicators. The password button opens a keyboard, the info button opens SupportActivity and the
 * get-pass button replaces this screen with GetpassActivity.
 */
package com.unionpay.upomp.bypay.handler;

import static com.unionpay.upomp.bypay.util.PayUtils.getResourceId;
import static com.unionpay.upomp.bypay.util.PayUtils.packageName;
import static com.unionpay.upomp.bypay.util.PayUtils.showKeyboard;
import static com.unionpay.upomp.bypay.util.PayUtils.switchView;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.GetpassActivity;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;

/**
 * 输入框焦点变化监听
 */
public class PayMainFocusListener implements View.OnFocusChangeListener {
	final PayMainActivity activity;

	public PayMainFocusListener(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not read; v.isFocused() gates each branch instead.
		if (v == PayMainActivity.getUserInputEdit(activity) && v.isFocused())
			PayMainActivity.highlightInput(activity, 0);//卡号输入框
		else if (v == PayMainActivity.getInfoButton(activity) && v.isFocused()) {
				PayMainActivity.highlightInput(activity, 0);//支持银行
				// SupportCardTask keys its cached bank list by this code, so it must be set before
				// SupportActivity starts.
				PayConfig.payModeCode = "1";
				Intent it = new Intent(PayConfig.appContext, SupportActivity.class);
				PayConfig.currentActivity.startActivity(it);
			} else if (v == PayMainActivity.getUserCaptchaInput(activity) && v.isFocused())
					PayMainActivity.highlightInput(activity, 1);//验证码输入框
				else if (v == PayMainActivity.getCaptchaView() && v.isFocused()) {
						// Focusing the captcha image hides it and shows its progress indicator,
						// and switchView is then called with the pair. The same index 1 is
						// highlighted as for the captcha input.
						PayMainActivity.getCaptchaView().setVisibility(View.GONE);
						PayMainActivity.getCaptchaProgress().setVisibility(View.VISIBLE);
						switchView(PayMainActivity.getCaptchaView(), PayMainActivity.getCaptchaProgress());
						PayMainActivity.highlightInput(activity, 1);//验证码
					} else if (v == PayMainActivity.getLoginNameInput(activity) && v.isFocused()) {
								PayMainActivity.highlightInput(activity, 2);//登录用户名输入框
							} else if (v == PayMainActivity.getLoginPswButton(activity) && v.isFocused()) {
									PayMainActivity.highlightInput(activity, 3);//获取用户密码
									// Opens a keyboard on the view with id
									// btn_login_psw_content_content_pay_main, passing the card
									// password hint string.
									showKeyboard(PayConfig.appContext, PayConfig.currentActivity.findViewById(getResourceId(packageName, "id", "btn_login_psw_content_content_pay_main")), getResourceId(packageName, "id", "btn_login_psw_content_content_pay_main"), 12, true, null, null, activity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_utils_cardpsw_hint")));//查看密码帮助信息
								} else if (v == PayMainActivity.getLoginCaptchaInput(activity) && v.isFocused()) {
									PayMainActivity.highlightInput(activity, 4);//登录验证码输入框
								} else if (v == PayMainActivity.getLoginCaptchaView() && v.isFocused()) {
									// Same sequence as the first captcha, but for the login
									// captcha pair, highlighting index 4.
									PayMainActivity.getLoginCaptchaView().setVisibility(View.GONE);
									PayMainActivity.getLoginCaptchaProgress().setVisibility(View.VISIBLE);
									switchView(PayMainActivity.getLoginCaptchaView(), PayMainActivity.getLoginCaptchaProgress());
									PayMainActivity.highlightInput(activity, 4);//登录验证码
								} else if (v == PayMainActivity.getUserTelInput(activity) && v.isFocused()) {
										PayMainActivity.highlightInput(activity, 5);//登录手机验证码输入框
									} else if (v == PayMainActivity.getGetPassButton(activity) && v.isFocused()) {
											// Shares highlight index 3 with the password button.
											PayMainActivity.highlightInput(activity, 3);//获取密码
											Intent it = new Intent(PayConfig.appContext, GetpassActivity.class);
											PayConfig.currentActivity.startActivity(it);
											// Finishing after the launch removes this screen, so
											// backing out of GetpassActivity does not return here.
											PayConfig.currentActivity.finish();
										}
	}
}
