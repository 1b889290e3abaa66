/*
 * Collects the debit card PIN, typed on a secure keyboard, and an SMS code before starting
 * DebitBindTask. onCreate sets the layout and publishes the activity as PayConfig.appContext and
 * PayConfig.currentActivity, then initViews looks up and wires the views. onClick stores the SMS
 * code in PayConfig, checks the PIN, replaces it with the result of CryptoHelper.encryptPin and
 * only then starts the task; the SMS request path uses its own BindDebitSmsCodeTask and the shared
 * timer. Return and back always go to OnUserBindCardPanActivity, and static accessors give outside
 * code the private views.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.DebitBindTask;
import com.unionpay.upomp.bypay.handler.BindDebitSmsCodeTask;
import com.unionpay.upomp.bypay.handler.DebitFocusListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.CryptoHelper;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * 绑定借记卡：输入密码和短信验证码
 */
public class OnUserBindCardDebitActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Gets the dialog view at start-up; no help overlay is added on this screen.
	 */
	private RelativeLayout mainLayout;

	private Button returnButton, nextButton;
	private Button pinButton;
	private EditText smsCodeEdit;
	private Button smsCodeButton;
	private TextView phoneText, issuerCardText;

	private RelativeLayout smsCodeLayout;

	private RelativeLayout pinLayout;

	/**
	 * One focus listener is shared by the SMS field and the PIN button.
	 */
	private View.OnFocusChangeListener focusListener = new DebitFocusListener(
			OnUserBindCardDebitActivity.this);

	// pin码
	public static Button getPinButton(
			OnUserBindCardDebitActivity onUserBindCardDebitActivity) {
		return onUserBindCardDebitActivity.pinButton;
	}

	// 初始化变量
	private void initViews() {
		// Needs setContentView to have run; each id is looked up by name in the debit layout.
		mainLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "main_dialog_bindcard_debit"));
		mainLayout.addView(ResourceUtil.createDialogView(OnUserBindCardDebitActivity.this));

		smsCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "rl_mobilevalidcode_bindcard_debit"));

		smsCodeEdit = (EditText) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "et_mobilevalidcode_content_bindcard_debit"));
		smsCodeEdit.setFocusable(true);
		smsCodeEdit.setFocusableInTouchMode(true);
		smsCodeEdit.setOnFocusChangeListener(focusListener);

		smsCodeButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_mobilevalidcode_content_bindcard_debit"));
		smsCodeButton.setOnClickListener(OnUserBindCardDebitActivity.this);
		// Binds the shared SMS timer to this screen's button at start-up; it is bound again after
		// each request in onClick.
		PayConfig.smsTimer.setButton(smsCodeButton);
		// 卡的显示：银行名称+卡类型+卡后4位

		issuerCardText = (TextView) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "tv_issuercard_content_bindcard_debit"));
		// PayConfig.bindPan needs at least four characters for substring; a pan ending in 1234
		// shows as bank-type-1234.
		issuerCardText.setText(PayConfig.bindBankName + "-" + PayConfig.bindCardTypeName
				+ "-"
				+ PayConfig.bindPan.substring(PayConfig.bindPan.length() - 4));

		phoneText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"tv_telnum_content_bindcard_debit"));

		phoneText.setText(ResourceUtil.mask(PayConfig.bindPhone, 3, 3));

		// pin码
		pinButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"btn_pin_content_bindcard_debit"));
		pinButton.setOnClickListener(OnUserBindCardDebitActivity.this);
		pinButton.setFocusable(true);
		pinButton.setFocusableInTouchMode(true);
		pinButton.setOnFocusChangeListener(focusListener);

		nextButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"btn_next_bindcard_debit"));
		nextButton.setOnClickListener(OnUserBindCardDebitActivity.this);

		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_return_bindcard_debit"));
		returnButton.setOnClickListener(OnUserBindCardDebitActivity.this);

		// pinLayout has no listener; only its background changes, in updateInputBackground.
		pinLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "rl_pin_bindcard_debit"));

	}

	// 更新输入框的背景
	private void updateInputBackground(int i) {

		// 0 highlights the PIN row and 1 the SMS row, the other row going plain; any other value,
		// such as 2, leaves both plain.
		if (i == 0)
			pinLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg_on"));
		else
			pinLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg"));

		if (i == 1)
			smsCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg_on"));
		else
			smsCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg"));
	}

	/**
	 * Static bridge so code outside the class can move the highlight.
	 */
	public static void updateInputBackground(
			OnUserBindCardDebitActivity onUserBindCardDebitActivity, int i) {
		onUserBindCardDebitActivity.updateInputBackground(i);
	}

	public static EditText getSmsCodeEdit(
			OnUserBindCardDebitActivity onUserBindCardDebitActivity) {
		return onUserBindCardDebitActivity.smsCodeEdit;
	}

	public static Button getSmsCodeButton(
			OnUserBindCardDebitActivity onUserBindCardDebitActivity) {
		return onUserBindCardDebitActivity.smsCodeButton;
	}

	@Override
	public void onClick(View view) {
		// pin码
		if (view == pinButton) {
			// The secure keyboard targets the PIN button, found through PayConfig.currentActivity,
			// with its resource id and a password hint.
			ResourceUtil.showSecureKeyboard(
					PayConfig.appContext,
					PayConfig.currentActivity.findViewById(ResourceUtil.getResId(
							ResourceUtil.appContext, "id",
							"btn_pin_content_bindcard_debit")),
					ResourceUtil.getResId(ResourceUtil.appContext, "id",
							"btn_pin_content_bindcard_debit"), 6, true,
					null, null, getResources().getString(ResourceUtil.getResId(ResourceUtil.appContext,
							"string", "upomp_bypay_utils_inputpsw_hint")));
		}
		// 下一步
		else if (view == nextButton) {
			// Stored before the check, so PayConfig.smsCode keeps the entry even when checkSmsCode
			// rejects it.
			PayConfig.smsCode = smsCodeEdit.getText().toString();
			if (ResourceUtil.checkSmsCode(PayConfig.smsCode)) {
				String pin = pinButton.getText().toString();
				// PayConfig.cardPin takes the entered value first. It is then replaced by the result
				// of CryptoHelper.encryptPin, computed from the card number and PayConfig.pinKey.
				PayConfig.cardPin = pin;
				// When checkPin rejects the entry, no task starts.
				if (ResourceUtil.checkPin(pin)) {
					try {
						PayConfig.cardPin = CryptoHelper.encryptPin(PayConfig.cardPin,
								PayConfig.bindPan, PayConfig.pinKey);

					} catch (Exception e) {
						// On failure the entry stored earlier is cleared from PayConfig.cardPin
						// and the click returns without starting DebitBindTask.
						PayConfig.cardPin = null;
						e.printStackTrace();
						return;
					}
					new DebitBindTask(OnUserBindCardDebitActivity.this)
							.execute(new Integer[0]);
				}
			}
		}
		// 返回
		else if (view == returnButton) {

			// With no overlay to close, return always leaves for the card-number screen and
			// finishes this one.
			Intent intent = new Intent(PayConfig.appContext,
					OnUserBindCardPanActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();

		}
		// 手机短信验证码
		else if (view == smsCodeButton) {
			// 取短信验证码
			if (PayConfig.canRequestSms == true) {
				// Cleared before the phone check, so later taps reach the waiting branch; this
				// class never sets it back to true.
				PayConfig.canRequestSms = false;
				// 请求短信验证码
				if (ResourceUtil.checkMobile(PayConfig.bindPhone)) {

					// The button shows 60 at once, then the shared timer is started and rebound to
					// this button before BindDebitSmsCodeTask runs.
					smsCodeButton.setText("60");
					ResourceUtil.startCountdown();

					PayConfig.smsTimer.setButton(smsCodeButton);

					new BindDebitSmsCodeTask(OnUserBindCardDebitActivity.this)
							.execute(new Integer[0]);
				}
				// Clears and focuses the field for the new code.
				smsCodeEdit.setText("");
				smsCodeEdit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(smsCodeEdit, InputMethodManager.SHOW_FORCED);
			}
			// 暂不能重新获取，弹出提示
			else {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The waiting branch still forces the keyboard open, then a toast puts
				// PayConfig.smsSecondsLeft between two string resources.
				inputManager.showSoftInput(smsCodeEdit, InputMethodManager.SHOW_FORCED);
				ResourceUtil.showToast(getResources()
						.getString(
								ResourceUtil.getResId(ResourceUtil.appContext, "string",
										"upomp_bypay_please")) + PayConfig.smsSecondsLeft+ getResources()
						.getString(
								ResourceUtil.getResId(ResourceUtil.appContext, "string",
										"upomp_bypay_sendMac")));
			}
		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(ResourceUtil.getResId(ResourceUtil.appContext, "layout",
				"upomp_bypay_bindcard_debit"));

		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts like the return button, but only on the first event of a back press; false is
		// returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			Intent intent = new Intent(PayConfig.appContext,
					OnUserBindCardPanActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();

		}

		return false;
	}

	@Override
	protected void onResume() {
		// Adds nothing beyond the default onResume.
		super.onResume();
	}

}
