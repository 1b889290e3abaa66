/*
 * Collects a card's check data before binding it: expiry month, year and CVN2 when the card type
 * is the credit-card label, otherwise a PIN. Card details are read from GlobalState, and every
 * view is found by resource name through ResourceUtil. onClick handles every control: it opens
 * month/year context menus, on-screen keyboards or a CVN2 help overlay, and on Next validates the
 * input and starts BindCardTask. onCreate must register this activity in GlobalState before any
 * click, because the keyboard calls look views up through GlobalState.currentActivity. The static
 * accessors let other classes reach the private views and flag.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.util.ResourceUtil;
import com.unionpay.upomp.bypay.handler.AuthBindCardFocusListener;
import com.unionpay.upomp.bypay.handler.AuthBindCardMonthMenu;
import com.unionpay.upomp.bypay.handler.AuthBindCardYearItemListener;
import com.unionpay.upomp.bypay.handler.AuthBindCardYearMenu;
import com.unionpay.upomp.bypay.handler.BindCardTask;
import com.unionpay.upomp.bypay.handler.GlobalState;
import com.unionpay.upomp.bypay.handler.AuthBindCardMonthItemListener;

public class AuthBindCardActivity extends Activity implements OnClickListener {
	/**
	 * True while a CVN2 help overlay opened from either image button is on screen; onKeyDown reads
	 * it so that Back hides the overlay instead of quitting.
	 */
	private boolean dialogShowing = false;
	private Button escButton;
	private TextView cardInfoText;
	private TextView telNumText;
	private RelativeLayout creditLayout;
	private RelativeLayout validityLayout;
	private Button mmButton;
	private Button yyButton;
	private ImageButton cvn2ImageButton;
	private ImageButton cvn2ImageButton2;
	private RelativeLayout cvn2Layout;
	private Button cvn2Button;
	private RelativeLayout debitLayout;
	private RelativeLayout pinLayout;
	private Button pinButton;
	private Button nextButton;
	private RelativeLayout mainDialogLayout;
	/**
	 * These listener objects are built with this activity when the object is constructed, before
	 * onCreate has found any views; initViews attaches the two menu creators to the month and year
	 * buttons.
	 */
	OnCreateContextMenuListener mmContextMenuListener = new AuthBindCardMonthMenu(
			this);
	/**
	 * The item listeners are not referenced inside this class; being public, outside code can
	 * attach them to menu items.
	 */
	public final OnMenuItemClickListener mmMenuItemListener = new AuthBindCardMonthItemListener(
			this);
	OnCreateContextMenuListener yyContextMenuListener = new AuthBindCardYearMenu(
			this);
	public final OnMenuItemClickListener yyMenuItemListener = new AuthBindCardYearItemListener(
			this);
	/**
	 * One focus listener instance is shared by the PIN, month, year and CVN2 buttons, both CVN2
	 * image buttons and the validity layout.
	 */
	private OnFocusChangeListener focusListener = new AuthBindCardFocusListener(
			this);

	/**
	 * Must run after setContentView, otherwise every findViewById returns null and the first
	 * setOnClickListener throws.
	 */
	private void initViews() {
		this.creditLayout = ((RelativeLayout) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "rl_credit_auth_bind_card")));
		this.debitLayout = ((RelativeLayout) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "rl_debit_auth_bind_card")));
		this.pinLayout = ((RelativeLayout) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "rl_pin_auth_bind_card")));
		this.pinButton = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_pin_content_auth_bind_card")));
		this.pinButton.setOnClickListener(this);
		// Being focusable in touch mode means a tap also moves focus here, so the shared focus
		// listener fires on touch as well as on key navigation.
		this.pinButton.setFocusable(true);
		this.pinButton.setFocusableInTouchMode(true);
		this.pinButton.setOnFocusChangeListener(this.focusListener);
		this.escButton = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_esc_auth_bind_card")));
		this.escButton.setOnClickListener(this);
		this.mainDialogLayout = ((RelativeLayout) this.findViewById(ResourceUtil
				.getResId(ResourceUtil.packageName, "id", "main_dialog_auth_bind_card")));
		// The main dialog view is added once here; the CVN2 help views are added later into the
		// same layout on image-button clicks.
		this.mainDialogLayout.addView(ResourceUtil.createMainDialogView(this));
		this.cardInfoText = ((TextView) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "tv_card_info_content_auth_bind_card")));
		// Joins bank name, card type and the last four PAN characters with dashes, e.g. bank "B",
		// type "T" and PAN "123456789" give "B-T-6789". payPan must hold at least four characters
		// or substring throws.
		this.cardInfoText
				.setText(new StringBuilder(String.valueOf(GlobalState.payBankName))
						.append("-").append(GlobalState.checkedCardType).append("-")
						.append(GlobalState.payPan.substring(GlobalState.payPan.length() - 4, GlobalState.payPan.length()))
						.toString());
		this.telNumText = ((TextView) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "tv_telnum_content_auth_bind_card")));
		this.telNumText.setText(ResourceUtil.maskText(GlobalState.mobileNumber, 3, 3));
		this.mmButton = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_mm_auth_bind_card")));
		this.mmButton.setOnFocusChangeListener(this.focusListener);
		this.mmButton.setOnClickListener(this);
		this.mmButton.setOnCreateContextMenuListener(this.mmContextMenuListener);
		this.yyButton = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_yy_auth_bind_card")));
		this.yyButton.setOnFocusChangeListener(this.focusListener);
		this.yyButton.setOnClickListener(this);
		this.yyButton.setOnCreateContextMenuListener(this.yyContextMenuListener);
		this.cvn2Button = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_cvn2_content_auth_bind_card")));
		this.cvn2Button.setOnClickListener(this);
		this.cvn2Button.setFocusable(true);
		this.cvn2Button.setFocusableInTouchMode(true);
		this.cvn2Button.setOnFocusChangeListener(this.focusListener);
		this.nextButton = ((Button) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "btn_next_auth_bind_card")));
		this.nextButton.setOnClickListener(this);
		this.cvn2ImageButton = ((ImageButton) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "ib_image_cvn2")));
		this.cvn2ImageButton.setOnClickListener(this);
		this.cvn2ImageButton.setFocusable(true);
		this.cvn2ImageButton.setFocusableInTouchMode(true);
		this.cvn2ImageButton.setOnFocusChangeListener(this.focusListener);
		this.cvn2ImageButton2 = ((ImageButton) this.findViewById(ResourceUtil
				.getResId(ResourceUtil.packageName, "id", "ib_image_cvn21")));
		this.cvn2ImageButton2.setOnClickListener(this);
		this.cvn2ImageButton2.setFocusable(true);
		this.cvn2ImageButton2.setFocusableInTouchMode(true);
		this.cvn2ImageButton2.setOnFocusChangeListener(this.focusListener);
		this.validityLayout = ((RelativeLayout) this.findViewById(ResourceUtil
				.getResId(ResourceUtil.packageName, "id", "rl_validity_auth_bind_card")));
		// The layout itself takes focus so it can report focus changes to the shared listener like
		// the buttons do.
		this.validityLayout.setFocusable(true);
		this.validityLayout.setFocusableInTouchMode(true);
		this.validityLayout.setOnFocusChangeListener(this.focusListener);
		this.cvn2Layout = ((RelativeLayout) this.findViewById(ResourceUtil.getResId(
				ResourceUtil.packageName, "id", "rl_cvn2_auth_bind_card")));
		// The exact type string decides which input block is visible.
		if (GlobalState.checkedCardType.equals("信用卡")) {
			this.creditLayout.setVisibility(View.VISIBLE);
			this.debitLayout.setVisibility(View.GONE);
		} else {
			// Any other type string, including a differently spelled one, falls to the debit block
			// that holds the PIN field; checkedCardType must not be null since equals is called on
			// it.
			this.creditLayout.setVisibility(View.GONE);
			this.debitLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Highlights one of three input frames: 0 is validity, 1 is CVN2, 2 is PIN. Every frame is set
	 * on each call, so the previous highlight clears, and any other index, e.g. -1, leaves all
	 * three plain.
	 */
	private void updateInputBackground(int inputIndex) {
		if (inputIndex == 0) {
			this.validityLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg_on"));
		} else {
			this.validityLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg"));
		}

		if (inputIndex == 1) {
			this.cvn2Layout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg_on"));
		} else {
			this.cvn2Layout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg"));
		}

		if (inputIndex == 2) {
			this.pinLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg_on"));
		} else {
			this.pinLayout.setBackgroundResource(ResourceUtil.getResId(
					ResourceUtil.packageName, "drawable", "upomp_bypay_input_bg"));
		}

	}

	@Override
	public void onClick(View view) {
		if (view == this.mmButton) {
			// Both date buttons highlight the validity frame and open the context menu whose
			// creator initViews attached to that button.
			this.updateInputBackground(0);
			view.showContextMenu();
		} else if (view == this.yyButton) {
			this.updateInputBackground(0);
			view.showContextMenu();
		} else if (view == this.cvn2Button) {
			// The target button is found through GlobalState.currentActivity, which onCreate set
			// to this activity, and the CVN2 hint string is passed for the keyboard.
			ResourceUtil.showKeyboard(
					GlobalState.appContext,
					GlobalState.currentActivity.findViewById(ResourceUtil.getResId(
							ResourceUtil.packageName, "id",
							"btn_cvn2_content_auth_bind_card")),
					ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"btn_cvn2_content_auth_bind_card"), 3, true, null,
					null, this.getResources().getString(
							ResourceUtil.getResId(ResourceUtil.packageName, "string",
									"upomp_bypay_utils_cvn2_hint")));
		} else if (view == this.nextButton) {
			if (GlobalState.checkedCardType.equals("信用卡")) {
				// Credit path: both date buttons must show text, otherwise an alert with the
				// select-date string appears and nothing is sent.
				String month = this.mmButton.getText().toString();
				String year = this.yyButton.getText().toString();
				if (month == null || month.equals("") || year == null
						|| year.equals("")) {
					ResourceUtil.setAlertMessage(
							0,
							GlobalState.currentActivity.getResources().getString(
									ResourceUtil.getResId(ResourceUtil.packageName, "string",
											"upomp_bypay_selectdate")));
					ResourceUtil.showAlert();
					return;
				}

				// 有效期：所选月份 + 年份的后两位
				GlobalState.cardValidity = new StringBuilder(
						String.valueOf(GlobalState.monthOptions[GlobalState.monthIndex]))
						.append(GlobalState.defaultYear.substring(2)).toString();
				// CVN2 is written to GlobalState before checkCvn2 runs, so a failing check returns
				// with the new value already stored.
				GlobalState.cvn2 = this.cvn2Button.getText().toString();
				if (!ResourceUtil.checkCvn2(GlobalState.cvn2)) {
					return;
				}
			} else if (!ResourceUtil.checkPin(this.pinButton.getText().toString())) {
				// A non-credit card needs only the PIN; it is checked here but not written to
				// GlobalState.
				return;
			}

			// Reached only when the checks for the chosen card type pass; the task gets this
			// activity and an empty Integer array.
			new BindCardTask(this).execute(new Integer[0]);
		} else if (view == this.escButton) {
			// Esc uses the same ResourceUtil.quit call that Back makes when no help overlay is
			// open.
			ResourceUtil.quit();
		} else {
			if (view == this.pinButton) {
				// The PIN button opens the keyboard the same way as CVN2, but with 6 in place of 3
				// and the password hint.
				ResourceUtil
						.showKeyboard(GlobalState.appContext,
								GlobalState.currentActivity
										.findViewById(ResourceUtil
												.getResId(ResourceUtil.packageName, "id",
														"btn_pin_content_auth_bind_card")),
								ResourceUtil.getResId(ResourceUtil.packageName, "id",
										"btn_pin_content_auth_bind_card"), 6,
								true, null, null, this.getResources().getString(
										ResourceUtil.getResId(ResourceUtil.packageName, "string",
												"upomp_bypay_utils_inputpsw_hint")));
			} else if (view == this.cvn2ImageButton) {
				// Both image buttons behave alike: the flag is set first so Back will close the
				// help, then a fresh help view is added to the dialog layout and shown.
				this.dialogShowing = true;
				this.mainDialogLayout.addView(ResourceUtil.createCvn2HelpView(this));
				ResourceUtil.showCvn2Help();
			} else if (view == this.cvn2ImageButton2) {
				this.dialogShowing = true;
				this.mainDialogLayout.addView(ResourceUtil.createCvn2HelpView(this));
				ResourceUtil.showCvn2Help();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout",
				"upomp_bypay_auth_bind_card"));
		// GlobalState must point at this activity before initViews and any click, since onClick
		// finds the CVN2 and PIN buttons through GlobalState.currentActivity.
		GlobalState.appContext = this;
		GlobalState.currentActivity = this;
		this.initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press acts: it closes an open CVN2 help overlay and clears the flag,
		// or else quits; false is returned and super is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (this.dialogShowing) {
				this.dialogShowing = false;
				ResourceUtil.hideCvn2Help();
			} else {
				ResourceUtil.quit();
			}
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The static accessors hand private views and state to other classes, which pass the activity
	 * in as an explicit argument.
	 */
	public static Button getMmButton(AuthBindCardActivity activity) {
		return activity.mmButton;
	}

	/**
	 * Follows the same index rules as updateInputBackground: 0 is validity, 1 is CVN2, 2 is PIN,
	 * and any other value highlights nothing.
	 */
	public static void setInputFocus(AuthBindCardActivity activity,
			int currentFocus) {
		activity.updateInputBackground(currentFocus);
	}

	/**
	 * Lets outside code keep the flag in step with the help overlay, since the flag decides
	 * whether Back hides the overlay or quits.
	 */
	public static void setDialogShowing(AuthBindCardActivity activity,
			boolean showing) {
		activity.dialogShowing = showing;
	}

	public static Button getYyButton(AuthBindCardActivity activity) {
		return activity.yyButton;
	}

	public static RelativeLayout getValidityLayout(
			AuthBindCardActivity activity) {
		return activity.validityLayout;
	}

	public static Button getCvn2Button(AuthBindCardActivity activity) {
		return activity.cvn2Button;
	}

	public static Button getPinButton(AuthBindCardActivity activity) {
		return activity.pinButton;
	}

	public static ImageButton getCvn2ImageButton(AuthBindCardActivity activity) {
		return activity.cvn2ImageButton;
	}

	public static RelativeLayout getMainDialogLayout(
			AuthBindCardActivity activity) {
		return activity.mainDialogLayout;
	}

	public static ImageButton getCvn2ImageButton2(
			AuthBindCardActivity activity) {
		return activity.cvn2ImageButton2;
	}
}
