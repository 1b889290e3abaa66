/*
 * Collects the remaining details needed to bind a credit card: an expiry month and year chosen
 * from context menus, the CVN2 typed on a secure keyboard, and an SMS code requested from this
 * screen. onCreate sets the layout and publishes the activity as PayConfig.appContext and
 * PayConfig.currentActivity, then initViews looks up and wires every view. Data moves through
 * static PayConfig fields rather than intents: onClick copies the SMS code, expiry and CVN2 there
 * before starting CreditBindTask. Return and back either close the CVN2 help overlay or go back to
 * OnUserBindCardPanActivity. The static accessors give code outside the class access to the
 * private views and to cvn2Showing.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.BindCardContextMenuListener;
import com.unionpay.upomp.bypay.handler.BindCardMenuItemClickListener;
import com.unionpay.upomp.bypay.handler.BindCreditSmsCodeTask;
import com.unionpay.upomp.bypay.handler.CreditBindTask;
import com.unionpay.upomp.bypay.handler.CreditFocusListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.YyContextMenuListener;
import com.unionpay.upomp.bypay.handler.YyMenuItemListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * 绑定信用卡：输入有效期、CVN2 和短信验证码
 */
public class OnUserBindCardCreditActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Container that gets the dialog view at start-up and a new CVN2 help view on each tap of
	 * either help image.
	 */
	private RelativeLayout mainLayout;

	private Button returnButton, nextButton;
	private Button mmButton, yyButton, cvn2Button;
	private EditText smsCodeEdit;
	private Button smsCodeButton;
	private TextView phoneText, issuerCardText;

	/**
	 * True while the CVN2 help is meant to be visible; the return button and the back key check it
	 * to hide the help instead of leaving the screen. It is set by taps on either help image and
	 * by setCvn2Showing.
	 */
	private boolean cvn2Showing = false;
	private ImageButton cvn2ImageButton, cvn2ImageButton2;

	private RelativeLayout smsCodeLayout;

	private RelativeLayout cvn2Layout;

	private RelativeLayout validityLayout;

	// 有效期月份选择菜单的创建和响应初始化
	View.OnCreateContextMenuListener mmContextListener = new BindCardContextMenuListener(
			OnUserBindCardCreditActivity.this);
	/**
	 * Public final, so code outside this class can read it.
	 */
	public final MenuItem.OnMenuItemClickListener mmMenuListener = new BindCardMenuItemClickListener(
			OnUserBindCardCreditActivity.this);
	// 有效期年份选择菜单的创建和响应初始化
	View.OnCreateContextMenuListener yyContextListener = new YyContextMenuListener(
			OnUserBindCardCreditActivity.this);
	public final MenuItem.OnMenuItemClickListener yyMenuListener = new YyMenuItemListener(
			OnUserBindCardCreditActivity.this);

	/**
	 * One focus listener instance is shared by the SMS field, both expiry buttons, the CVN2
	 * button, both help images and the validity layout.
	 */
	private View.OnFocusChangeListener focusListener = new CreditFocusListener(
			OnUserBindCardCreditActivity.this);

	// 有效期月份按钮
	public static Button getMmButton(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.mmButton;
	}

	// 初始化变量
	private void initViews() {
		// Must run after setContentView, since each id here is resolved by name through
		// ResourceUtil.getResId and looked up in that layout; an id not found gives null and the
		// next call on it throws.
		mainLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "main_dialog_bindcard_credit"));
		mainLayout.addView(ResourceUtil.createDialogView(OnUserBindCardCreditActivity.this));

		smsCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "rl_mobilevalidcode_bindcard_credit"));

		smsCodeEdit = (EditText) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "et_mobilevalidcode_content_bindcard_credit"));
		smsCodeEdit.setFocusable(true);
		smsCodeEdit.setFocusableInTouchMode(true);
		smsCodeEdit.setOnFocusChangeListener(focusListener);

		smsCodeButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_mobilevalidcode_content_bindcard_credit"));
		smsCodeButton.setOnClickListener(OnUserBindCardCreditActivity.this);
		// Binds the shared PayConfig.smsTimer to this screen's button at start-up; onClick binds
		// it again after each new SMS request.
		PayConfig.smsTimer.setButton(smsCodeButton);
		// 卡的显示：银行名称+卡类型+卡后4位

		issuerCardText = (TextView) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "tv_issuercard_content_bindcard_credit"));
		// PayConfig.bindPan must hold at least four characters or substring throws; a pan ending
		// in 7890 with bank name A and type name B shows as A-B-7890.
		issuerCardText.setText(PayConfig.bindBankName + "-" + PayConfig.bindCardTypeName
				+ "-"
				+ PayConfig.bindPan.substring(PayConfig.bindPan.length() - 4));

		phoneText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"tv_telnum_content_bindcard_credit"));

		phoneText.setText(ResourceUtil.mask(PayConfig.bindPhone, 3, 3));

		// 有效期月份
		mmButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_mm_bindcard_credit"));
		mmButton.setOnFocusChangeListener(focusListener);
		mmButton.setOnClickListener(OnUserBindCardCreditActivity.this);
		// Registering the month menu listener here is what lets showContextMenu in onClick open
		// the month menu for this button.
		mmButton
				.setOnCreateContextMenuListener(mmContextListener);

		// 有效期年份
		yyButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_yy_bindcard_credit"));
		yyButton.setOnFocusChangeListener(focusListener);
		yyButton.setOnClickListener(OnUserBindCardCreditActivity.this);
		yyButton
				.setOnCreateContextMenuListener(yyContextListener);

		cvn2Button = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"btn_cvn2_content_bindcard_credit"));
		cvn2Button.setOnClickListener(OnUserBindCardCreditActivity.this);
		// With focusableInTouchMode set, a tap on the unfocused button gives it focus, which fires
		// the shared focus listener.
		cvn2Button.setFocusable(true);
		cvn2Button.setFocusableInTouchMode(true);
		cvn2Button.setOnFocusChangeListener(focusListener);

		cvn2ImageButton = (ImageButton) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "ib_image_cvn2"));
		cvn2ImageButton.setOnClickListener(OnUserBindCardCreditActivity.this);
		cvn2ImageButton.setFocusable(true);
		cvn2ImageButton.setFocusableInTouchMode(true);
		cvn2ImageButton.setOnFocusChangeListener(focusListener);

		cvn2ImageButton2 = (ImageButton) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "ib_image_cvn21"));
		cvn2ImageButton2.setOnClickListener(OnUserBindCardCreditActivity.this);
		cvn2ImageButton2.setFocusable(true);
		cvn2ImageButton2.setFocusableInTouchMode(true);
		cvn2ImageButton2.setOnFocusChangeListener(focusListener);

		nextButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext, "id",
				"btn_next_bindcard_credit"));
		nextButton.setOnClickListener(OnUserBindCardCreditActivity.this);

		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.appContext,
				"id", "btn_return_bindcard_credit"));
		returnButton.setOnClickListener(OnUserBindCardCreditActivity.this);

		validityLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "rl_validity_bindcard_credit"));
		// The validity layout is made focusable so it reaches the shared focus listener like the
		// other fields.
		validityLayout.setFocusable(true);
		validityLayout.setFocusableInTouchMode(true);
		validityLayout.setOnFocusChangeListener(focusListener);

		// cvn2Layout gets no listener; it is only used for its background in
		// updateInputBackground.
		cvn2Layout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.appContext, "id", "rl_cvn2_bindcard_credit"));

	}

	// 更新输入框的背景
	private void updateInputBackground(int i) {

		// Highlights at most one row: 0 is the validity row, 1 the CVN2 row and 2 the SMS row, and
		// each other row goes back to the plain background. For example, i = 1 gives validity
		// plain, CVN2 highlighted and SMS plain; any value outside 0 to 2 resets all three.
		if (i == 0)
			validityLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg_on"));
		else
			validityLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg"));

		if (i == 1)
			cvn2Layout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.appContext,
					"drawable", "upomp_bypay_input_bg_on"));
		else
			cvn2Layout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.appContext,
					"drawable", "upomp_bypay_input_bg"));

		if (i == 2)
			smsCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg_on"));
		else
			smsCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.appContext, "drawable", "upomp_bypay_input_bg"));
	}

	/**
	 * Static bridge to the private updateInputBackground, so code outside the class can move the
	 * highlight.
	 */
	public static void updateInputBackground(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity, int i) {
		onUserBindCardCreditActivity.updateInputBackground(i);
	}

	/**
	 * Lets outside code change cvn2Showing, which decides whether return and back close the help
	 * or leave the screen.
	 */
	public static void setCvn2Showing(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity,
			boolean showing) {
		onUserBindCardCreditActivity.cvn2Showing = showing;
	}

	/**
	 * Static getters like this one return the view fields filled by initViews, so they give null
	 * before onCreate has run.
	 */
	public static Button getYyButton(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.yyButton;
	}

	public static RelativeLayout getValidityLayout(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.validityLayout;
	}

	public static Button getCvn2Button(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.cvn2Button;
	}

	public static EditText getSmsCodeEdit(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.smsCodeEdit;
	}

	public static Button getSmsCodeButton(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.smsCodeButton;
	}

	public static ImageButton getCvn2ImageButton(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.cvn2ImageButton;
	}

	public static RelativeLayout getMainLayout(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.mainLayout;
	}

	public static ImageButton getCvn2ImageButton2(
			OnUserBindCardCreditActivity onUserBindCardCreditActivity) {
		return onUserBindCardCreditActivity.cvn2ImageButton2;
	}

	public void onClick(View view) {
		// 有效期月份
		if (view == mmButton) {
			// Both expiry buttons highlight the same validity row before opening their own context
			// menu.
			updateInputBackground(0);
			view.showContextMenu();
		}
		// 有效期年份
		else if (view == yyButton) {
			updateInputBackground(0);
			view.showContextMenu();
		}
		// cvn2
		else if (view == cvn2Button) {
			// The secure keyboard gets the CVN2 button looked up through
			// PayConfig.currentActivity, which onCreate set to this activity, together with its
			// resource id and a hint string.
			ResourceUtil.showSecureKeyboard(
					PayConfig.appContext,
					PayConfig.currentActivity.findViewById(ResourceUtil.getResId(
							ResourceUtil.appContext, "id",
							"btn_cvn2_content_bindcard_credit")),
					ResourceUtil.getResId(ResourceUtil.appContext, "id",
							"btn_cvn2_content_bindcard_credit"), 3, true,
					null, null, getResources().getString(ResourceUtil.getResId(ResourceUtil.appContext, "string", "upomp_bypay_utils_cvn2_hint")));
		}
		// 下一步
		else if (view == nextButton) {
			// The code is stored in PayConfig before it is checked, so PayConfig.smsCode holds the
			// entry even when checkSmsCode rejects it and nothing else runs.
			PayConfig.smsCode = smsCodeEdit.getText().toString();
			if (ResourceUtil.checkSmsCode(PayConfig.smsCode)) {
				// The button texts only confirm that a month and a year were picked. The submitted
				// expiry is built from PayConfig.monthIndex and PayConfig.defaultYear instead.
				String month = mmButton.getText().toString();
				String year = yyButton.getText().toString();
				// Both texts must be non-empty before the expiry is built. For example, month
				// entry "07" with a four-digit year ending in "30" gives "0730". PayConfig.defaultYear
				// needs at least two characters for substring(2).
				if ((month == null) || (month.equals("")) || (year == null)
						|| (year.equals(""))) {
					// Shown when either expiry button has empty text; no bind task starts in that
					// case.
					ResourceUtil.setDialogMessage(0, PayConfig.currentActivity.getResources().getString(ResourceUtil.getResId(ResourceUtil.appContext, "string", "upomp_bypay_selectdate")));
					ResourceUtil.showMessageDialog();
				} else {
					// 有效期：月份 + 年份后两位
					PayConfig.cardValidity = PayConfig.monthOptions[PayConfig.monthIndex]
							+ PayConfig.defaultYear.substring(2);
					// The CVN2 is read from the button's text, and CreditBindTask starts only when
					// checkCvn2 accepts it; otherwise the click ends here.
					PayConfig.cvn2 = cvn2Button.getText().toString();
					if (ResourceUtil.checkCvn2(PayConfig.cvn2))
						new CreditBindTask(OnUserBindCardCreditActivity.this)
								.execute(new Integer[0]);
				}
			}
		}
		// 返回
		else if (view == returnButton) {
			// With the help shown, the first return only hides it; a second return then leaves for
			// OnUserBindCardPanActivity.
			if (cvn2Showing) {
				cvn2Showing = false;
				ResourceUtil.hideCvn2Help();
			} else {
				// Starts the card-number screen and finishes the current one through
				// PayConfig.currentActivity, which onCreate set to this instance.
				Intent intent = new Intent(PayConfig.appContext,
						OnUserBindCardPanActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			}
		}
		// 手机短信验证码
		else if (view == smsCodeButton) {
			// 取短信验证码
			if (PayConfig.canRequestSms == true) {
				// Cleared before the phone check, so later taps fall into the waiting branch; this
				// class never sets it back to true.
				PayConfig.canRequestSms = false;
				// 请求短信验证码
				if (ResourceUtil.checkMobile(PayConfig.bindPhone)) {

					// Shows 60 at once, then starts the countdown and rebinds the shared timer to
					// this button before BindCreditSmsCodeTask runs.
					smsCodeButton.setText("60");
					ResourceUtil.startCountdown();

					PayConfig.smsTimer.setButton(smsCodeButton);

					new BindCreditSmsCodeTask(
							OnUserBindCardCreditActivity.this).execute(new Integer[0]);
				}
				// The field is cleared and focused so the new code replaces any old one.
				smsCodeEdit.setText("");
				smsCodeEdit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(smsCodeEdit, InputMethodManager.SHOW_FORCED);
			}
			// 暂不能重新获取，弹出提示
			else {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// In the waiting case the keyboard is still forced open for the SMS field.
				inputManager.showSoftInput(smsCodeEdit, InputMethodManager.SHOW_FORCED);
				// The seconds left in PayConfig.smsSecondsLeft sit between the two string resources.
				ResourceUtil.showToast(getResources().getString(ResourceUtil.getResId(ResourceUtil.appContext, "string", "upomp_bypay_please"))
						+ PayConfig.smsSecondsLeft
						+ getResources().getString(ResourceUtil.getResId(ResourceUtil.appContext, "string", "upomp_bypay_sendMac")));
			}
		} else if (view == cvn2ImageButton) {
			// Each tap adds a new help view to mainLayout and sets cvn2Showing, so return and back
			// hide the help before they leave the screen.
			cvn2Showing = true;
			mainLayout
					.addView(ResourceUtil.createCvn2HelpView(OnUserBindCardCreditActivity.this));
			ResourceUtil.showCvn2Help();
		} else if (view == cvn2ImageButton2) {
			// Same steps as the first help image.
			cvn2Showing = true;
			mainLayout
					.addView(ResourceUtil.createCvn2HelpView(OnUserBindCardCreditActivity.this));
			ResourceUtil.showCvn2Help();
		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(ResourceUtil.getResId(ResourceUtil.appContext, "layout",
				"upomp_bypay_bindcard_credit"));

		// Assigned before initViews, so handlers that go through PayConfig.currentActivity or
		// PayConfig.appContext act on this instance.
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press acts; repeats from a held key have a repeat count
		// above zero.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (cvn2Showing) {
				cvn2Showing = false;
				ResourceUtil.hideCvn2Help();
			} else {
				Intent intent = new Intent(PayConfig.appContext,
						OnUserBindCardPanActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			}
		}

		// Returns false for every key, including a back press already handled above.
		return false;
	}

}
