/*
 * Drives the payment entry screen, which offers two input modes: card number plus phone, and
 * account login with name, password and optional captcha. onCreate publishes the activity through
 * PayConfig statics, builds every view in initViews (which ends by calling setMode), then restores
 * the last chosen mode from preferences in loadLoginState. All clicks go through onClick, which
 * validates the visible fields in sequence and either starts a background task
 * (PayMainCardCheckTask, PayMainTask, PayLoginTask) or opens another screen. Static accessors give
 * helper classes outside this activity access to its views and captcha flags, and the four static
 * captcha views hold whichever screen was built last.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayMainCardNumberWatcher;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.PayLoginTask;
import com.unionpay.upomp.bypay.handler.PayMainFocusListener;
import com.unionpay.upomp.bypay.handler.PayMainTask;
import com.unionpay.upomp.bypay.handler.PayMainCardCheckTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class PayMainActivity extends Activity implements View.OnClickListener {

	/**
	 * These captcha image and progress views are static, so their getters need no instance; each
	 * onCreate overwrites them through initViews with the newest screen's views.
	 */
	private static ImageView loginCaptchaView;
	private static ProgressBar loginCaptchaProgress;
	private static ImageView captchaView;
	private static ProgressBar captchaProgress;
    private Button userNextButton;
    private RelativeLayout loginNameLayout;
    private EditText loginNameInput;
    private RelativeLayout loginPswLayout;
    private Button loginPswButton;
    private Button getPassButton;
    private RelativeLayout loginCaptchaLayout;
    private EditText loginCaptchaInput;
    private Button loginNextButton;
    private RelativeLayout loginLayout;
    private Button escButton;
    private RelativeLayout dialogLayout;
	private TextView orderNameView;
	private TextView orderMoneyView;
	private TextView orderNumView;
	private TextView dateView;
	private TextView infoView;
	private RelativeLayout orderInfoLayout;
	private Button orderInfoButton1;
	private Button orderInfoButton2;
	private Button changeButton;
	private RelativeLayout userLayout;
	private RelativeLayout userInputLayout;
	private EditText userInputEdit;
	private ImageButton infoButton;
	private RelativeLayout userCaptchaLayout;
	private EditText userCaptchaInput;
	private RelativeLayout userTelLayout;
	private EditText userTelInput;
	/**
	 * Only written, by the two order-detail buttons; it mirrors which of them is visible.
	 */
	private boolean orderInfoExpanded = false;
	/**
	 * Set from outside through setUserCaptchaRequired; read by setMode to show the captcha row and
	 * by the next-step check to demand a valid code.
	 */
	private boolean userCaptchaRequired = false;
	private boolean loginCaptchaRequired = false;
	// shown mode: 0 - card user, 1 - account login
	private int payMode = 0;
	/**
	 * Starts at -1 and keeps that value when the stored "user" preference is missing or is neither
	 * "true" nor "false"; in that case setMode fills in no saved hint or name.
	 */
	private int state = 0;
	// 0 - user, 1 - login
	public int loginType = -1;
	// 处理焦点变化以实现输入框获取焦点时边框变化
	private View.OnFocusChangeListener focusListener = new PayMainFocusListener(
			this);

	/**
	 * Static accessors of this kind take the activity as an argument and return a private field or
	 * forward to a private method, so code outside this class can reach this screen's views and
	 * flags.
	 */
	public static EditText getUserInputEdit(PayMainActivity obj) {
		return obj.userInputEdit;
	}

	public static ImageView getCaptchaView() {
		return captchaView;
	}

	public static String lastCharsOf(PayMainActivity obj, String str, int n) {
		return obj.lastChars(str, n);
	}

	/**
	 * Returns the final n characters, e.g. "6222021234" with n = 4 gives "1234"; n must not exceed
	 * str.length(), or substring throws.
	 */
	private String lastChars(String str, int n) {
		return str.substring(str.length() - n);
	}

	/**
	 * Switches between mode 0 (card layout) and mode 1 (login layout), sets the toggle button's
	 * label and fills saved values. It needs every view from initViews, including both captcha
	 * layouts, to be assigned already.
	 */
	private void setMode(int mode) {
		switch (mode) {
		case 0:
			userLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			captchaView.setVisibility(View.GONE);
			captchaProgress.setVisibility(View.VISIBLE);
			// The image is hidden and the progress bar shown before ResourceUtil.showLoading gets
			// both; clicking captchaView repeats the same steps.
			ResourceUtil.showLoading(captchaView, captchaProgress);
			changeButton.setText(getResources().getString(ResourceUtil
					.getResId(ResourceUtil.resPackage, "string",
							"upomp_bypay_pay_btn_hint1")));
			// Saved values are filled in as hints only when the shown mode matches the stored
			// loginType. After a mode toggle clears lastPan and lastPhone, the generic hints are
			// shown instead.
			if (loginType == 0) { // 快捷用户
				// Both null and empty count as "no saved card", so the generic card hint is used.
				if ((PayConfig.lastPan == null)
						|| (PayConfig.lastPan.equals(""))) {
					userInputEdit.setHint(getResources().getString(
							ResourceUtil.getResId(ResourceUtil.resPackage,
									"string", "upomp_bypay_pan")));
				} else {
					// The saved card is never put into the field as text, only as a hint built by
					// maskText with 6 and 4 with spaces removed; the next-step handler falls back
					// to PayConfig.lastPan when the field is left empty.
					userInputEdit.setHint(ResourceUtil.maskText(
							PayConfig.lastPan, 6, 4).replace(" ", ""));
				}
				if ((PayConfig.lastPhone == null)
						|| (PayConfig.lastPhone.equals(""))) {
					userTelInput.setHint(getResources().getString(
							ResourceUtil.getResId(ResourceUtil.resPackage,
									"string", "upomp_bypay_tel")));
				} else {
					// The phone hint uses maskText with 3 and 3; here, unlike the card hint,
					// spaces are not removed.
					userTelInput.setHint(ResourceUtil.maskText(
							PayConfig.lastPhone, 3, 3));
				}
			}
			break;
		case 1:
			userLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loginCaptchaView.setVisibility(View.GONE);
			loginCaptchaProgress.setVisibility(View.VISIBLE);
			ResourceUtil.showLoading(loginCaptchaView, loginCaptchaProgress);
			changeButton.setText(getResources().getString(ResourceUtil
					.getResId(ResourceUtil.resPackage, "string",
							"upomp_bypay_pay_btn_hint2")));
			if (loginType == 1) { // 登录用户
				// The stored login name is formatted, kept in PayConfig.loginName and put into
				// the name field. It is filled only when loginType is 1.
				PayConfig.loginName = ResourceUtil.formatLoginName(ResourceUtil
						.getPref(PayConfig.userOnUserKey, "loginName"));
				// Setting the text rather than a hint means the login field already holds the
				// name, so the login check normally sees a non-empty value.
				loginNameInput.setText(PayConfig.loginName);
			}
			break;
		}
		// A captcha row stays shown on a mode change only while a task has marked it required.
		userCaptchaLayout.setVisibility(userCaptchaRequired ? View.VISIBLE : View.GONE);
		loginCaptchaLayout.setVisibility(loginCaptchaRequired ? View.VISIBLE : View.GONE);
	}

	/**
	 * Public static entry into highlightInput; the row codes are listed there.
	 */
	public static void highlightInput(PayMainActivity obj, int state) {
		obj.highlightInput(state);
	}

	public static void setUserCaptchaRequired(PayMainActivity obj,
			boolean required) {
		obj.userCaptchaRequired = required;
	}

	public static ImageButton getInfoButton(PayMainActivity obj) {
		return obj.infoButton;
	}

	public static ProgressBar getCaptchaProgress() {
		return captchaProgress;
	}

	/**
	 * Highlights at most one input row and resets all others: 0 card input, 1 card-mode captcha, 2
	 * login name, 3 login password, 4 login captcha, 5 phone. Any other value, such as -1, clears
	 * every highlight.
	 */
	private void highlightInput(int row) {
		if (row == 0) {
			userInputLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			userInputLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
		if (row == 1) {
			userCaptchaLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			userCaptchaLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
		if (row == 2) {
			loginNameLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			loginNameLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
		if (row == 3) {
			loginPswLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			loginPswLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
		if (row == 4) {
			loginCaptchaLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			loginCaptchaLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
		if (row == 5) {
			userTelLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg_on"));
		} else {
			userTelLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.resPackage, "drawable",
					"upomp_bypay_input_bg"));
		}
	}

	public static void setLoginCaptchaRequired(PayMainActivity obj,
			boolean required) {
		obj.loginCaptchaRequired = required;
	}

	public static EditText getUserCaptchaInput(PayMainActivity obj) {
		return obj.userCaptchaInput;
	}

	public static ImageView getLoginCaptchaView() {
		return loginCaptchaView;
	}

	public static EditText getLoginNameInput(PayMainActivity obj) {
		return obj.loginNameInput;
	}

	public static ProgressBar getLoginCaptchaProgress() {
		return loginCaptchaProgress;
	}

	public static Button getLoginPswButton(PayMainActivity obj) {
		return obj.loginPswButton;
	}

	/**
	 * Reads the "user" preference under PayConfig.userOnUserKey: "true" selects card mode, "false"
	 * selects login mode, and both set loginType and payMode together. Because setMode runs again
	 * here, the hints or login name it fills appear only on this second call, after loginType is
	 * known.
	 */
	private void loadLoginState() {
		// 根据上次的支付登录页面的支付选项，进行相应的初始化信息的设定
		String lastLoginMode = ResourceUtil.getPref(PayConfig.userOnUserKey, "user");
		if ((lastLoginMode != null) && !lastLoginMode.equals("")) {
			if (lastLoginMode.equals("true")) {
				loginType = 0; // 信用卡和借记卡
				payMode = 0;
				setMode(payMode);
			} else if (lastLoginMode.equals("false")) {
				loginType = 1; // 登录账户
				payMode = 1;
				setMode(payMode);
			}
		}
	}

	public static EditText getLoginCaptchaInput(PayMainActivity obj) {
		return obj.loginCaptchaInput;
	}

	/**
	 * Looks up every view by resource name through ResourceUtil.getResId and wires click and focus
	 * listeners. All fields must be assigned before setMode runs at the end.
	 */
	private void initViews() {
		// Global main dialog
		// add global loading view
		dialogLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "main_dialog_pay_main"));
		// A loading view from ResourceUtil is added to the main dialog container once, when the
		// view is built.
		dialogLayout.addView(ResourceUtil.createLoadingView(this));

		// Order message
		orderNameView = (TextView) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "tv_ordername_content_pay_main"));
		orderNameView.setText(PayConfig.orderMerchantName);
		orderMoneyView = (TextView) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "tv_ordermoney_content_pay_main"));
		orderMoneyView.setText(ResourceUtil
				.formatAmount(PayConfig.orderAmount));
		orderNumView = (TextView) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "tv_ordernum_content_pay_main"));
		orderNumView.setText(PayConfig.orderId);
		dateView = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.resPackage,
				"id", "tv_date_content_pay_main"));
		dateView.setText(ResourceUtil
				.formatDate(PayConfig.orderTime));
		infoView = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.resPackage,
				"id", "tv_info_content_pay_main"));
		infoView.setText(PayConfig.orderDesc);

		orderInfoLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResId(ResourceUtil.resPackage, "id", "rl_orderinfo_other_pay_main"));
		// Order details start collapsed; only the expand button is visible, and onClick swaps the
		// two buttons.
		orderInfoLayout.setVisibility(View.GONE);
		orderInfoButton1 = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_orderinfo1_pay_main"));
		orderInfoButton1.setOnClickListener(this);
		orderInfoButton2 = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_orderinfo2_pay_main"));
		orderInfoButton2.setOnClickListener(this);
		orderInfoButton1.setVisibility(View.VISIBLE);
		orderInfoButton2.setVisibility(View.GONE);

		changeButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.resPackage,
				"id", "btn_change_pay_man"));
		changeButton.setOnClickListener(this);

		// user pay
		userLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "rl_user_pay_main"));
		userTelLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "rl_user_tel_pay_main"));
		userTelInput = (EditText) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "et_user_tel_content_pay_main"));
		userTelInput.setFocusable(true);
		userTelInput.setFocusableInTouchMode(true);
		userTelInput.setOnFocusChangeListener(focusListener);
		userInputEdit = (EditText) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "et_user_input_content_content_pay_main"));
		userInputEdit.setFocusable(true);
		userInputEdit.setFocusableInTouchMode(true);
		userInputEdit.setOnFocusChangeListener(focusListener);
		// The card field is the only input that also gets a text watcher, which receives this
		// activity.
		userInputEdit.addTextChangedListener(new PayMainCardNumberWatcher(this));
		infoButton = (ImageButton) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "ib_info_pay_main"));
		infoButton.setOnClickListener(this);
		infoButton.setFocusable(true);
		infoButton.setFocusableInTouchMode(true);
		infoButton.setOnFocusChangeListener(focusListener);
		userCaptchaInput = (EditText) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "et_user_webvalidcode_content_pay_normal"));
		userCaptchaInput.setFocusable(true);
		userCaptchaInput.setFocusableInTouchMode(true);
		userCaptchaInput.setOnFocusChangeListener(focusListener);
		captchaView = (ImageView) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "iv_user_webvalidcode_content_pay_normal"));
		captchaView.setOnClickListener(this);
		captchaView.setFocusable(true);
		captchaView.setFocusableInTouchMode(true);
		captchaView.setOnFocusChangeListener(focusListener);
		captchaProgress = (ProgressBar) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "p_user_webvalidcode_content_pay_normal"));
		userNextButton = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_user_input_content_next_pay_man"));
		userNextButton.setOnClickListener(this);

		// login pay
		loginLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "rl_login_pay_main"));
		loginNameInput = (EditText) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "et_login_name_content_content_pay_main"));
		loginNameInput.setFocusable(true);
		loginNameInput.setFocusableInTouchMode(true);
		loginNameInput.setOnFocusChangeListener(focusListener);
		loginPswButton = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_login_psw_content_content_pay_main"));
		loginPswButton.setFocusable(true);
		loginPswButton.setFocusableInTouchMode(true);
		loginPswButton.setOnFocusChangeListener(focusListener);
		loginPswButton.setOnClickListener(this);
		getPassButton = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_getpass_pay_main"));
		getPassButton.setFocusable(true);
		getPassButton.setFocusableInTouchMode(true);
		getPassButton.setOnFocusChangeListener(focusListener);
		getPassButton.setOnClickListener(this);
		loginCaptchaInput = (EditText) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "et_login_webvalidcode_content_pay_normal"));
		loginCaptchaInput.setFocusable(true);
		loginCaptchaInput.setFocusableInTouchMode(true);
		loginCaptchaInput.setOnFocusChangeListener(focusListener);
		loginCaptchaView = (ImageView) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "iv_login_webvalidcode_content_pay_normal"));
		loginCaptchaView.setFocusable(true);
		loginCaptchaView.setFocusableInTouchMode(true);
		loginCaptchaView.setOnFocusChangeListener(focusListener);
		loginCaptchaView.setOnClickListener(this);
		loginCaptchaProgress = (ProgressBar) findViewById(ResourceUtil
				.getResId(ResourceUtil.resPackage, "id",
						"p_login_webvalidcode_content_pay_normal"));
		loginNextButton = (Button) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "btn_user_login_content_next_pay_man"));
		loginNextButton.setOnClickListener(this);

		// pay esc button
		escButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.resPackage,
				"id", "btn_esc_pay_main"));
		escButton.setOnClickListener(this);

		// upomp input layouts for focus change listening
		userInputLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResId(ResourceUtil.resPackage, "id", "rl_user_input_content_pay_main"));
		userCaptchaLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResId(ResourceUtil.resPackage, "id", "rl_user_webvalidcode_pay_normal"));
		loginNameLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "rl_login_name_content_pay_main"));
		loginPswLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.resPackage, "id", "rl_login_psw_content_pay_main"));
		loginCaptchaLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResId(ResourceUtil.resPackage, "id",
						"rl_login_webvalidcode_pay_normal"));

		// This call must stay last: setMode sets visibility on userCaptchaLayout and
		// loginCaptchaLayout, which are assigned just above.
		setMode(payMode);
	}

	public static EditText getUserTelInput(PayMainActivity obj) {
		return obj.userTelInput;
	}

	/**
	 * Reports the phone field's enabled state; nothing in this class changes it.
	 */
	public static boolean isPhoneEnabled(PayMainActivity obj) {
		return obj.userTelInput.isEnabled();
	}

	public static Button getGetPassButton(PayMainActivity obj) {
		return obj.getPassButton;
	}

	public static boolean isUserCaptchaRequired(PayMainActivity obj) {
		return obj.userCaptchaRequired;
	}

	public static RelativeLayout getUserCaptchaLayout(PayMainActivity obj) {
		return obj.userCaptchaLayout;
	}

	public static boolean isLoginCaptchaRequired(PayMainActivity obj) {
		return obj.loginCaptchaRequired;
	}

	public static RelativeLayout getLoginCaptchaLayout(PayMainActivity obj) {
		return obj.loginCaptchaLayout;
	}

	/**
	 * One listener serves every clickable view, matched by identity. The expand branch is a
	 * separate if, and the rest form a single else-if chain.
	 */
	@Override
	public void onClick(View obj) {

		if (obj == orderInfoButton1) {
			// 扩展订单细
			orderInfoExpanded = true;
			orderInfoLayout.setVisibility(View.VISIBLE);
			orderInfoButton1.setVisibility(View.GONE);
			orderInfoButton2.setVisibility(View.VISIBLE);
		}

		if (obj == orderInfoButton2) {
			// 缩回订单细
			orderInfoExpanded = false;
			orderInfoLayout.setVisibility(View.GONE);
			orderInfoButton1.setVisibility(View.VISIBLE);
			orderInfoButton2.setVisibility(View.GONE);

		} else if (obj == changeButton) {
			// 支付模式切换
			payMode++;
			if (payMode > 1) {
				payMode = 0;
			}
			// Clearing the saved card and phone makes setMode show generic hints, and makes the
			// next card-mode step run a fresh card check instead of reusing the earlier result.
			PayConfig.lastPan = "";
			PayConfig.lastPhone = "";
			setMode(payMode);

		} else if (obj == userNextButton) {
			// 快捷支付下一歩
			String acNo = userInputEdit.getText().toString();
			// An empty card or phone field means "use the saved value" shown in the hint.
			String phoneNo = userTelInput.getText().toString();
			if (acNo.equals("")) {
				acNo = PayConfig.lastPan;
			}
			// Spaces are stripped from the card number before validation and comparison; the phone
			// number is used exactly as typed.
			acNo = acNo.replace(" ", "");
			// Each check here has no else branch; when a check fails, the chain simply stops and
			// this method neither shows anything nor starts anything.
			if (ResourceUtil.isValidCardNo(acNo)) {
				if (phoneNo.equals("")) {
					phoneNo = PayConfig.lastPhone;
				}
				if (ResourceUtil.isValidPhone(phoneNo)) {
					if (!userCaptchaRequired
							|| ResourceUtil.isValidWebCode(userCaptchaInput
									.getText().toString())) {
						// When the card and phone are unchanged from the stored values, the card
						// check is not repeated. Otherwise PayMainCardCheckTask starts a new request.
						if (acNo.equals(PayConfig.lastPan)
								&& phoneNo.equals(PayConfig.lastPhone)) {
							// With an unchanged card and phone and no SMS request allowed, the
							// screen moves on directly using the card type from the earlier check.
							if (!PayConfig.canRequestSms) {
								// The next screen is chosen by comparing PayConfig.checkedCardType with
								// "信用卡" (credit card). Any other value goes to the debit screen.
								if (PayConfig.checkedCardType.equals("信用卡")) {
									Intent intent = new Intent(
											PayConfig.appContext,
											PayUserCreditActivity.class);
									PayConfig.currentActivity
											.startActivity(intent);
									// The move is started and finished through
									// PayConfig.currentActivity, which onCreate sets to this
									// activity.
									PayConfig.currentActivity.finish();
								} else {
									Intent intent = new Intent(
											PayConfig.appContext,
											PayUserDebitActivity.class);
									PayConfig.currentActivity
											.startActivity(intent);
									PayConfig.currentActivity.finish();
								}
							} else {
								// While an SMS code may be requested, the reply slot is cleared
								// before PayMainTask requests one.
								ResourceUtil.clearCache();
								// PayMainTask runs on an empty Integer array; PayMainCardCheckTask
								// below is started the same way.
								new PayMainTask(this).execute(new Integer[0]);
							}
						} else {
							// card number or phone changed
							new PayMainCardCheckTask(this).execute(new Integer[0]);
						}
					}
				}
			}
		} else if (obj == captchaView) {
			// user mode image refresh
			captchaView.setVisibility(View.GONE);
			// Tapping a captcha image reloads it with the same hide, show-progress, load sequence
			// that setMode uses.
			captchaProgress.setVisibility(View.VISIBLE);
			ResourceUtil.showLoading(captchaView, captchaProgress);
		} else if (obj == loginPswButton) {
			// 弹出密码键盘
			ResourceUtil.showKeyboard(
					PayConfig.appContext,
					PayConfig.currentActivity.findViewById(ResourceUtil
							.getResId(ResourceUtil.resPackage, "id",
									"btn_login_psw_content_content_pay_main")),
					ResourceUtil.getResId(ResourceUtil.resPackage, "id",
							"btn_login_psw_content_content_pay_main"), 12,
					true, null, null, getResources().getString(
							ResourceUtil.getResId(ResourceUtil.resPackage,
									"string", "upomp_bypay_utils_cardpsw_hint")));

		} else if (obj == loginCaptchaView) {
			// login mode image refresh
			loginCaptchaView.setVisibility(View.GONE);
			loginCaptchaProgress.setVisibility(View.VISIBLE);
			ResourceUtil.showLoading(loginCaptchaView, loginCaptchaProgress);

		} else if (obj == loginNextButton) {
			// 登陆第一歩按下
			String loginName = loginNameInput.getText().toString();
			// An empty login name passes only when loginType is 1, the case where setMode has
			// filled the field from preferences; otherwise the name must pass isValidLoginName.
			if (((loginType == 1) && loginName.equals(""))
					|| ResourceUtil.isValidLoginName(loginName)) {
				// The password is read from the button's label text. The button's click handler
				// opens ResourceUtil.showKeyboard with that button's own id as the target, so the
				// keyboard output lands in this label.
				if (ResourceUtil.isValidPassword(loginPswButton.getText()
						.toString())) {
					// The login captcha is checked only while a task has marked it required,
					// mirroring the card-mode rule.
					if (!loginCaptchaRequired
							|| ResourceUtil.isValidWebCode(loginCaptchaInput
									.getText().toString())) {
						new PayLoginTask(this).execute();
					}
				}
			}
		} else if (obj == escButton) {
			// The escape button and the hardware back key both end in ResourceUtil.goBack.
			ResourceUtil.goBack();
		} else if (obj == infoButton) {
			// payModeCode is set before SupportActivity starts, and this screen stays open
			// underneath.
			PayConfig.payModeCode = "1";// 根据用户点击不同的帮助支持模块选择进入不同的页面
			Intent intent = new Intent(PayConfig.appContext,
					SupportActivity.class);
			PayConfig.currentActivity.startActivity(intent);

		} else if (obj == getPassButton) {
			// Unlike the help screen, the password-retrieval screen replaces this one, which is
			// finished right after.
			Intent intent = new Intent(PayConfig.appContext,
					GetpassActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout is set first, PayConfig statics are set next, then initViews,
		// then loadLoginState, which calls setMode and so needs the views already built.
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.resPackage, "layout",
				"upomp_bypay_pay_main"));
		// onClick later starts activities through PayConfig.appContext and currentActivity, so
		// both must point at this activity before any click can happen.
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		// Every new main screen resets the stored-value-card flag to false.
		PayConfig.isStoredValueCard = false;
		// Set up views
		initViews();
		// load login state
		loadLoginState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获Android手机上的返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back event runs goBack; repeats while the key is held are ignored.
			ResourceUtil.goBack();
		}
		// Returns false for every key, including back, so this method reports no key as consumed.
		return false;
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Each return to this screen, including the first display, resets the SMS-verified flag to
    	// false.
    	PayConfig.isSmsVerified = false;
    }

}
