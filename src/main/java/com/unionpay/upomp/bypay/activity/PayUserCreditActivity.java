/*
 * Runs the credit-card payment screen. It collects the card's validity month and year, the CVN2,
 * an SMS code and, when GlobalState.isWebCodeRequired is set, a web verification code, then starts
 * a SubmitTask. onCreate loads the layout, registers the instance in GlobalState as appContext and
 * currentActivity, and calls initViews to bind every view and listener. Every tap then goes
 * through onClick, which compares the clicked view with the fields. Entered values go into
 * GlobalState static fields such as smsCode, cardValidity, cvn2 and webValidCode. The static
 * accessors give the separate listener classes a way to reach this instance's private views.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.CreditSmsCodeTask;
import com.unionpay.upomp.bypay.handler.GlobalState;
import com.unionpay.upomp.bypay.handler.SubmitTask;
import com.unionpay.upomp.bypay.handler.CreditMenuListener;
import com.unionpay.upomp.bypay.handler.PayUserCreditItemListener;
import com.unionpay.upomp.bypay.handler.PayUserCreditYearMenu;
import com.unionpay.upomp.bypay.handler.PayUserCreditYearItemListener;
import com.unionpay.upomp.bypay.handler.PayUserCreditFocusListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * One onClick serves every view that initViews registers with this. Each branch matches a view by
 * reference.
 */
public class PayUserCreditActivity extends Activity implements View.OnClickListener {
	private Button returnButton, mmButton, yyButton, cvn2Button, nextButton,
			mobileCodeButton;
	private TextView cardInfoText, telNumText, safetyText;
	private EditText mobileCodeEdit, webValidEdit;
	/**
	 * These two views are static, so each initViews overwrites them. Their getters need no
	 * instance and return the views of the most recently created screen.
	 */
	private static ProgressBar webValidProgress;
	private static ImageView webValidCodeImage;
	private ImageButton cvn2ImageButton, cvn21ImageButton;
	private RelativeLayout validityLayout, cvn2Layout, webValidLayout,
			mobileCodeLayout, mainDialogLayout;
	// true while the CVN2 help dialog is shown
	private boolean cvn2Showing = false;
	/**
	 * The constructor fills this in. Because of that, the return branch can pass it to
	 * SubmitTask.setActive even if the user never submitted.
	 */
	private SubmitTask submitTask;

	/**
	 * The task is made up front so submitTask is not null before the first submit.
	 */
	public PayUserCreditActivity() {
		submitTask = new SubmitTask(this);
	}

	/**
	 * This and the following static methods take the instance as a parameter and hand out its
	 * private views, or set its cvn2Showing flag.
	 */
	public static Button getMmButton(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.mmButton;
	}

	public static RelativeLayout getValidityLayout(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.validityLayout;
	}

	public static Button getYyButton(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.yyButton;
	}

	public static RelativeLayout getWebValidLayout(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.webValidLayout;
	}

	public static RelativeLayout getMainDialogLayout(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.mainDialogLayout;
	}

	public static Button getCvn2Button(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.cvn2Button;
	}

	public static EditText getWebValidEdit(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.webValidEdit;
	}

	/**
	 * Setting this flag decides what the return button and back key do next: hide the CVN2 help,
	 * or leave the screen.
	 */
	public static void setCvn2Showing(PayUserCreditActivity payusercreditactivity, boolean flag) {
		payusercreditactivity.cvn2Showing = flag;
	}

	public static ProgressBar getWebValidProgress() {
		return webValidProgress;
	}

	public static ImageView getWebValidCodeImage() {
		return webValidCodeImage;
	}

	public static EditText getMobileCodeEdit(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.mobileCodeEdit;
	}

	public static Button getMobileCodeButton(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.mobileCodeButton;
	}

	public static ImageButton getCvn2ImageButton(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.cvn2ImageButton;
	}

	public static ImageButton getCvn21ImageButton(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.cvn21ImageButton;
	}

	public static TextView getSafetyText(PayUserCreditActivity payusercreditactivity) {
		return payusercreditactivity.safetyText;
	}

	/**
	 * The index follows updateInputBackgrounds. Any value outside 0–3 clears every highlight.
	 */
	public static void setFocusedInput(PayUserCreditActivity activity, int i) {
		activity.updateInputBackgrounds(i);
	}

	public void onClick(View view) {
		// Month and year both highlight the validity row (index 0) and open the context menu that
		// initViews attached to them.
		if (view == mmButton) {
			updateInputBackgrounds(0);
			view.showContextMenu();
		} else if (view == yyButton) {
			updateInputBackgrounds(0);
			view.showContextMenu();
		} else if (view == cvn2Button) {
			// The secure input writes into the CVN2 button, looked up through the current
			// activity.
			ResourceUtil.showKeyboard(
					GlobalState.appContext,
					GlobalState.currentActivity
							.findViewById(ResourceUtil.getResId(
									ResourceUtil.context,
									"id",
									"btn_cvn2_content_credit")),
					ResourceUtil.getResId(
							ResourceUtil.context, "id",
							"btn_cvn2_content_credit"),
					3,
					true,
					null,
					null,
					getResources()
							.getString(
									ResourceUtil.getResId(
											ResourceUtil.context,
											"string",
											"upomp_bypay_utils_cvn2_hint")));
		} else if (view == nextButton) {
			// The code is stored in GlobalState before it is validated, so an invalid entry still
			// replaces the earlier value.
			GlobalState.smsCode = mobileCodeEdit.getText()
					.toString();
			// If the SMS code check fails, nothing else happens on this tap.
			if (ResourceUtil.isValidSmsCode(GlobalState.smsCode)) {
				String month = mmButton.getText().toString();
				String year = yyButton.getText().toString();
				// The dialog view is added to mainDialogLayout before its tip text is set and
				// shown. The check reads the button texts.
				if (month == null || month.equals("") || year == null
						|| year.equals("")) {
					// validity month or year not chosen yet
					mainDialogLayout.addView(ResourceUtil
							.createDialogView(this));
					ResourceUtil.showTipMessage(0, GlobalState.currentActivity
							.getResources().getString(
									ResourceUtil.getResId(
											ResourceUtil.context,
											"string",
											"upomp_bypay_selectdate")));
					ResourceUtil.showDialog();
				} else {
					// The value sent is built from GlobalState.monthOptions[monthIndex] followed
					// by defaultYear from index 2 on, not from the button texts. For a
					// four-character year, that means its last two characters, so month "07" with
					// a year ending in "31" gives "0731". defaultYear must have at least two
					// characters, or substring throws.
					GlobalState.cardValidity = (new StringBuilder(
							String.valueOf(GlobalState.monthOptions[GlobalState.monthIndex])))
							.append(GlobalState.defaultYear.substring(2))
							.toString();
					// As with the SMS code, the CVN2 is stored first and only then validated. An
					// invalid value stops the submit silently.
					GlobalState.cvn2 = cvn2Button.getText()
							.toString();
					if (ResourceUtil.isValidCvn2(GlobalState.cvn2)) {
						// The web code is checked and stored only when isWebCodeRequired is set,
						// which is also the only case where its row is visible. An invalid code
						// returns without any message here.
						if (GlobalState.isWebCodeRequired) {
							if (!ResourceUtil.isValidWebValidCode(webValidEdit
									.getText().toString()))
								return;
							GlobalState.webValidCode = webValidEdit.getText()
									.toString();
						}
						// An AsyncTask instance runs only once, so each submit gets a new one.
						submitTask = new SubmitTask(this);
						submitTask.execute(new Integer[0]);
					}
				}
			}
		} else if (view == returnButton) {
			// While the CVN2 help is open, the first tap only closes it.
			if (cvn2Showing) {
				cvn2Showing = false;
				ResourceUtil.hideCvn2Help();
			} else {
				// Switches the task off, so a late result is ignored, before going back to
				// PayMainActivity and finishing this screen.
				SubmitTask.setActive(submitTask, false);
				Intent intent = new Intent(GlobalState.appContext,
						PayMainActivity.class);
				GlobalState.currentActivity.startActivity(intent);
				GlobalState.currentActivity.finish();
			}
		} else if (view == webValidCodeImage) {
			// These are the same three steps initViews uses on start: hide the image, show the
			// progress bar, then hand both views to setImageLoading.
			webValidCodeImage.setVisibility(View.GONE);
			webValidProgress.setVisibility(View.VISIBLE);
			ResourceUtil.setImageLoading(webValidCodeImage, webValidProgress);
		} else if (view == mobileCodeButton) {
			// canRequestSms is cleared before a code is requested, so later taps take the else
			// branch until it is set true again.
			if (GlobalState.canRequestSms) {
				GlobalState.canRequestSms = false;
				// If the phone number check fails, no countdown or request starts, yet
				// canRequestSms stays false.
				if (ResourceUtil.isPhoneValid(GlobalState.mobileNumber)) {
					// The button text is set to "60" just before startCountdown. The button is
					// also handed to smsTimer, as initViews does.
					mobileCodeButton.setText("60");
					ResourceUtil.startCountdown();
					GlobalState.smsTimer.setButton(mobileCodeButton);
					(new CreditSmsCodeTask(this)).execute(new Integer[0]);
				}
				// The field is cleared, focused and given the keyboard whether or not the number
				// was valid.
				mobileCodeEdit.setText("");
				mobileCodeEdit.requestFocus();
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.showSoftInput(mobileCodeEdit, InputMethodManager.SHOW_FORCED);
			} else {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.showSoftInput(mobileCodeEdit, InputMethodManager.SHOW_FORCED);
				// Shown while a code request is blocked. The message is two string resources with
				// smsSecondsLeft between them.
				ResourceUtil.showToast((new StringBuilder(
						String.valueOf(getResources().getString(
								ResourceUtil.getResId(
										ResourceUtil.context,
										"string",
										"upomp_bypay_please")))))
						.append(GlobalState.smsSecondsLeft).append(
								getResources().getString(
										ResourceUtil
												.getResId(
														ResourceUtil.context,
														"string",
														"upomp_bypay_sendMac")))
						.toString());
			}
		} else if (view == cvn2ImageButton) {
			// The flag is set before the help view is added, so a back press right after it closes
			// the help instead of showing the exit dialog.
			cvn2Showing = true;
			mainDialogLayout.addView(ResourceUtil
					.createCvn2HelpView(this));
			ResourceUtil.showCvn2Help();
		} else if (view == cvn21ImageButton) {
			// The second CVN2 image button behaves exactly like the first.
			cvn2Showing = true;
			mainDialogLayout.addView(ResourceUtil
					.createCvn2HelpView(this));
			ResourceUtil.showCvn2Help();
		}
	}

	/**
	 * setContentView must come before initViews, because every findViewById there depends on the
	 * loaded layout. The cvn2 branch of onClick looks its view up through
	 * GlobalState.currentActivity, which is set here.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getResId(ResourceUtil.context, "layout",
				"upomp_bypay_user_credit"));
		GlobalState.appContext = this;
		GlobalState.currentActivity = this;
		initViews();
	}

	/**
	 * Auto-repeats are ignored, so holding the key acts once. super is not
	 * called, and false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			if (cvn2Showing) {
				cvn2Showing = false;
				ResourceUtil.hideCvn2Help();
			} else {
				ResourceUtil.showExitDialog();
			}
		return false;
	}

	/**
	 * Each view is found by resource name through ResourceUtil.getResId, not by generated
	 * constants. A renamed layout id therefore fails only at run time. focusListener and the menu
	 * listeners are already built when this runs, because field initializers run at construction.
	 */
	private void initViews() {
		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "btn_return_credit"));
		returnButton.setOnClickListener(this);
		cvn2ImageButton = (ImageButton) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "ib_image_cvn2"));
		cvn2ImageButton.setOnClickListener(this);
		cvn2ImageButton.setFocusable(true);
		cvn2ImageButton.setFocusableInTouchMode(true);
		cvn2ImageButton.setOnFocusChangeListener(focusListener);
		cvn21ImageButton = (ImageButton) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "ib_image_cvn21"));
		cvn21ImageButton.setOnClickListener(this);
		cvn21ImageButton.setFocusable(true);
		cvn21ImageButton.setFocusableInTouchMode(true);
		cvn21ImageButton.setOnFocusChangeListener(focusListener);
		mainDialogLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "main_dialog_credit"));
		// payPan must be at least four characters long, or the substring below throws.
		cardInfoText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "tv_card_info_content_credit"));
		// shows the card info with only the last four digits
		cardInfoText.setText(new StringBuilder(
				String.valueOf(GlobalState.payBankName)).append("-")
				.append(GlobalState.checkedCardType)
				.append("-")
				.append(GlobalState.payPan.substring(
						GlobalState.payPan.length() - 4,
						GlobalState.payPan.length())).toString());
		// Only the masked form of mobileNumber is shown. GlobalState.mobileNumber itself is left
		// unchanged for the SMS request check.
		telNumText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "tv_telnum_content_credit"));
		telNumText
				.setText(ResourceUtil.maskMiddle(GlobalState.mobileNumber, 3,
						3));
		safetyText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "tv_safety_content_credit"));
		safetyText.setText(GlobalState.smsSentMessage);
		mobileCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "rl_mobilevalidcode_credit"));
		mobileCodeEdit = (EditText) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "et_mobilevalidcode_content_credit"));
		mobileCodeEdit.setFocusable(true);
		mobileCodeEdit.setFocusableInTouchMode(true);
		mobileCodeEdit.setOnFocusChangeListener(focusListener);
		mobileCodeButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "btn_mobilevalidcode_content_credit"));
		mobileCodeButton.setOnClickListener(this);
		// smsTimer gets this screen's button at start-up as well as on each new request.
		GlobalState.smsTimer.setButton(mobileCodeButton);
		mmButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"btn_mm_credit"));
		mmButton.setOnFocusChangeListener(focusListener);
		mmButton.setOnClickListener(this);
		mmButton.setOnCreateContextMenuListener(mmContextMenuListener);
		yyButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"btn_yy_credit"));
		yyButton.setOnFocusChangeListener(focusListener);
		yyButton.setOnClickListener(this);
		yyButton.setOnCreateContextMenuListener(yyContextMenuListener);
		cvn2Button = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"btn_cvn2_content_credit"));
		cvn2Button.setOnClickListener(this);
		cvn2Button.setFocusable(true);
		cvn2Button.setFocusableInTouchMode(true);
		cvn2Button.setOnFocusChangeListener(focusListener);
		nextButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"btn_next_credit"));
		nextButton.setOnClickListener(this);
		webValidEdit = (EditText) findViewById(ResourceUtil.getResId(ResourceUtil.context,
				"id", "et_user_webvalidcode_content_credit"));
		webValidEdit.setFocusable(true);
		webValidEdit.setFocusableInTouchMode(true);
		webValidEdit.setOnFocusChangeListener(focusListener);
		webValidCodeImage = (ImageView) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "iv_user_webvalidcode_content_credit"));
		webValidCodeImage.setFocusable(true);
		webValidCodeImage.setFocusableInTouchMode(true);
		webValidCodeImage.setOnFocusChangeListener(focusListener);
		webValidCodeImage.setOnClickListener(this);
		webValidProgress = (ProgressBar) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "p_user_webvalidcode_content_credit"));
		// The web code image starts hidden behind the progress bar until setImageLoading has run,
		// even when the row itself is hidden below.
		webValidCodeImage.setVisibility(View.GONE);
		webValidProgress.setVisibility(View.VISIBLE);
		ResourceUtil.setImageLoading(webValidCodeImage, webValidProgress);
		validityLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "rl_validity_credit"));
		// Only the layout row is made focusable for the validity date, and its focus changes go to
		// the shared focusListener.
		validityLayout.setFocusable(true);
		validityLayout.setFocusableInTouchMode(true);
		validityLayout.setOnFocusChangeListener(focusListener);
		cvn2Layout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "rl_cvn2_credit"));
		webValidLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				ResourceUtil.context, "id", "rl_user_webvalidcode_credit"));
		// Row visibility follows the same flag onClick checks before reading webValidEdit. The two
		// stay consistent only while isWebCodeRequired does not change on this screen.
		if (GlobalState.isWebCodeRequired)
			webValidLayout.setVisibility(View.VISIBLE);
		else
			webValidLayout.setVisibility(View.GONE);
	}

	// highlights the input row for the given index: 0 validity, 1 cvn2, 2 web code, 3 mobile code
	private void updateInputBackgrounds(int i) {
		// Each of the four rows is set on every call: the matching row gets the "_on" drawable and
		// the rest get the plain one. For example, i = 1 highlights cvn2Layout and resets the
		// mobile-code, validity and web-code rows.
		if (i == 3)
			mobileCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.context, "drawable", "upomp_bypay_input_bg_on"));
		else
			mobileCodeLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.context, "drawable", "upomp_bypay_input_bg"));
		if (i == 0)
			validityLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg_on"));
		else
			validityLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg"));
		if (i == 1)
			cvn2Layout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg_on"));
		else
			cvn2Layout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg"));
		if (i == 2)
			webValidLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg_on"));
		else
			webValidLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context,
					"drawable", "upomp_bypay_input_bg"));
	}

	/**
	 * These listeners are built when the instance is created, before onCreate, while every view
	 * field is still null. They are attached to views only in initViews.
	 */
	android.view.View.OnCreateContextMenuListener mmContextMenuListener = new CreditMenuListener(
			this);
	/**
	 * The month and year item listeners are public and final. The menu-creation listeners and
	 * focusListener are not.
	 */
	public final android.view.MenuItem.OnMenuItemClickListener mmMenuItemListener = new PayUserCreditItemListener(this);
	android.view.View.OnCreateContextMenuListener yyContextMenuListener = new PayUserCreditYearMenu(
			this);
	public final android.view.MenuItem.OnMenuItemClickListener yyMenuItemListener = new PayUserCreditYearItemListener(
			this);
	/**
	 * One focus listener instance is shared by all nine focusable inputs and rows set up in
	 * initViews.
	 */
	private android.view.View.OnFocusChangeListener focusListener = new PayUserCreditFocusListener(
			this);

}
