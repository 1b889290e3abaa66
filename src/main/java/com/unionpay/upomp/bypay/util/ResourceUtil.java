package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.upomp.bypay.handler.CloseDialogListener;
import com.unionpay.upomp.bypay.handler.Dispatcher;
import com.unionpay.upomp.bypay.handler.LeavePluginListener;
import com.unionpay.upomp.bypay.handler.HttpResult;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.PayRequest;
import com.unionpay.upomp.bypay.handler.TaskExecutor;
import com.unionpay.upomp.bypay.view.ImageCvn2;
import com.unionpay.upomp.bypay.view.IsMeDialog;
import com.unionpay.upomp.bypay.view.RegisterDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The plug-in's shared helpers, all static: resources looked up by name, the in-screen dialog
 * panel and the other overlays, the secure input, validation, formatting, preferences, and the
 * requests to the payment server with their replies. Where the screens and tasks call one
 * behaviour by several names, one method does the work and the others call it.
 */
public class ResourceUtil {
	private static final String TAG = "upomp";

	/** The package the plug-in's resources are looked up in, under each name the callers use. */
	public static String packageName = "com.cybelix.game.android.douniu";
	public static String resourcePackage = packageName;
	public static String resPackage = packageName;
	public static String context = packageName;
	public static String appContext = packageName;
	public static String resContext = packageName;

	/** System property, then string resource, holding the payment server's address. */
	public static final String SERVER_PROPERTY = "upomp.server.url";

	private static IsMeDialog dialog;
	private static ImageCvn2 cvnHelp;
	private static RegisterDialog register;

	// ---------------------------------------------------------------- resources by name

	/**
	 * The id of the resource of this type and name, 0 when there is none. Looked up through
	 * PayConfig.appContext, or the current screen while that is not set yet.
	 */
	public static int getResId(String pkg, String type, String name) {
		Context ctx = PayConfig.appContext != null ? PayConfig.appContext : PayConfig.currentActivity;
		return ctx.getResources().getIdentifier(name, type, pkg);
	}

	public static int getResourceId(String pkg, String type, String name) {
		return getResId(pkg, type, name);
	}

	public static int getIdentifier(String pkg, String type, String name) {
		return getResId(pkg, type, name);
	}

	private static String string(String name) {
		return PayConfig.currentActivity.getResources().getString(getResId(packageName, "string", name));
	}

	// ---------------------------------------------------------------- in-screen dialog panel

	/**
	 * A new message panel (IsMeDialog) for the screen to add to its main_dialog layout; the
	 * message calls below fill and show the newest one.
	 */
	public static View createDialogView(Context ctx) {
		dialog = new IsMeDialog(ctx);
		return dialog;
	}

	/** The panel the message calls fill now; a screen opened over another gives it back when it closes. */
	public static View getDialogView() {
		return dialog;
	}

	public static void setDialogView(View panel) {
		dialog = (IsMeDialog) panel;
	}

	public static View createMainDialogView(Context ctx) {
		return createDialogView(ctx);
	}

	public static View createLoadingView(Context ctx) {
		return createDialogView(ctx);
	}

	/** Type 0: text with a return button; 1: also a "see" button; 2: loading, no button. */
	public static void showMessage(int type, String text) {
		dialog.display(type, text);
	}

	public static void prepareDialog(int type, String text) {
		showMessage(type, text);
	}

	public static void setDialogMessage(int type, String text) {
		showMessage(type, text);
	}

	public static void initDialog(int type, String text) {
		showMessage(type, text);
	}

	public static void setAlertMessage(int type, String text) {
		showMessage(type, text);
	}

	public static void showTipMessage(int type, String text) {
		showMessage(type, text);
	}

	public static void showAlert(int type, String text) {
		showMessage(type, text);
	}

	public static void showToast(int type, String text) {
		showMessage(type, text);
	}

	/** Slides the panel in. */
	public static void showDialog() {
		dialog.slideIn();
	}

	public static void showMessageDialog() {
		showDialog();
	}

	public static void showAlert() {
		showDialog();
	}

	public static void dismissDialog() {
		dialog.hide();
	}

	public static void clearDialog() {
		dismissDialog();
	}

	public static void dismissLoading() {
		dismissDialog();
	}

	// ---------------------------------------------------------------- toasts and alerts

	public static void showToast(String text) {
		Toast.makeText(PayConfig.currentActivity, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(String text) {
		showToast(text);
	}

	public static void showError(String text) {
		showToast(text);
	}

	/**
	 * An alert the payment cannot go on from (a refused order, an expired session): its button
	 * leaves the plug-in.
	 */
	public static void showAlertDialog(String title, String message) {
		new AlertDialog.Builder(PayConfig.currentActivity).setTitle(title).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(string("upomp_bypay_affirm"), new LeavePluginListener()).show();
	}

	public static void showAlert(String title, String message) {
		showAlertDialog(title, message);
	}

	public static void showErrorDialog(String title, String message) {
		showAlertDialog(title, message);
	}

	// ---------------------------------------------------------------- leaving the plug-in

	/**
	 * Asks whether to leave the payment; yes leaves it (LeavePluginListener), returning the result
	 * the payment has so far.
	 */
	public static void exitPayment() {
		new AlertDialog.Builder(PayConfig.currentActivity).setTitle(string("upomp_bypay_prompt"))
				.setMessage(string("upomp_bypay_utils_enterquit"))
				.setPositiveButton(string("upomp_bypay_affirm"), new LeavePluginListener())
				.setNegativeButton(string("upomp_bypay_cancel"), new CloseDialogListener()).show();
	}

	public static void finishPayment() {
		exitPayment();
	}

	public static void goBack() {
		exitPayment();
	}

	public static void quit() {
		exitPayment();
	}

	public static void navigateBack() {
		exitPayment();
	}

	public static void handleBackKey() {
		exitPayment();
	}

	public static void showExitDialog() {
		exitPayment();
	}

	/** Stops the SMS countdown when the plug-in is left. */
	public static void cleanUp() {
		PayConfig.smsTimer.stopTimer();
	}

	/** Empties the reply slot, so the next request's reply is the one read. */
	public static void clearState() {
		PayConfig.replyBody = null;
	}

	public static void clearCache() {
		clearState();
	}

	// ---------------------------------------------------------------- CVN2 help

	public static View createCvn2HelpView(Context ctx) {
		cvnHelp = new ImageCvn2(ctx);
		return cvnHelp;
	}

	public static View createCvnHelpView(Context ctx) {
		return createCvn2HelpView(ctx);
	}

	public static void showCvn2Help() {
		cvnHelp.show();
	}

	public static void showCvnHelpView() {
		showCvn2Help();
	}

	public static void hideCvn2Help() {
		cvnHelp.hide();
	}

	// ---------------------------------------------------------------- register panel

	public static View createRegisterDialogView(Context ctx) {
		register = new RegisterDialog(ctx);
		return register;
	}

	public static void setRegisterInfo(String user, String password) {
		register.setup(user, password);
	}

	public static void startRegister() {
		register.slideIn();
	}

	public static boolean isRegisterDialogShowing() {
		return register != null && register.isShowing();
	}

	public static void hideRegisterDialog() {
		register.slideOut();
	}

	// ---------------------------------------------------------------- secure input

	/**
	 * Asks for a secret (PIN, CVN2, password) of at most maxLen characters, hint as its title,
	 * and puts it into the target button's text, shown as dots when masked. Then focus moves to
	 * nextEdit, or else to nextButton.
	 */
	public static void showKeyboard(Context ctx, final View target, int targetId, int maxLen,
			boolean masked, final EditText nextEdit, final Button nextButton, String hint) {
		final EditText input = new EditText(ctx);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		input.setHint(hint);
		if (masked) {
			((TextView) target).setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		new AlertDialog.Builder(ctx).setTitle(hint).setView(input)
				.setPositiveButton(string("upomp_bypay_affirm"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						((TextView) target).setText(input.getText().toString());
						if (nextEdit != null) {
							nextEdit.requestFocus();
						} else if (nextButton != null) {
							nextButton.requestFocus();
						}
					}
				}).setNegativeButton(string("upomp_bypay_cancel"), new CloseDialogListener()).show();
	}

	public static void showPswKeyboard(Context ctx, View target, int targetId, int maxLen,
			boolean masked, EditText nextEdit, Button nextButton, String hint) {
		showKeyboard(ctx, target, targetId, maxLen, masked, nextEdit, nextButton, hint);
	}

	public static void showPasswordKeyboard(Context ctx, View target, int targetId, int maxLen,
			boolean masked, EditText nextEdit, Button nextButton, String hint) {
		showKeyboard(ctx, target, targetId, maxLen, masked, nextEdit, nextButton, hint);
	}

	public static void showSecureInput(Context ctx, View target, int targetId, int maxLen,
			boolean masked, EditText nextEdit, Button nextButton, String hint) {
		showKeyboard(ctx, target, targetId, maxLen, masked, nextEdit, nextButton, hint);
	}

	public static void showSecureKeyboard(Context ctx, View target, int targetId, int maxLen,
			boolean masked, EditText nextEdit, Button nextButton, String hint) {
		showKeyboard(ctx, target, targetId, maxLen, masked, nextEdit, nextButton, hint);
	}

	public static void showPinKeyboard(Context ctx, View target, int targetId, int maxLen,
			boolean masked, EditText nextEdit, Button nextButton, String hint) {
		showKeyboard(ctx, target, targetId, maxLen, masked, nextEdit, nextButton, hint);
	}

	// ---------------------------------------------------------------- web captcha

	/** Shows the captcha image again in place of its progress bar. */
	public static void showLoading(ImageView image, ProgressBar progress) {
		image.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	public static void toggleLoading(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	public static void loadValidCode(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	public static void refreshValidCode(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	public static void setImageLoading(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	public static void switchViews(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	// ---------------------------------------------------------------- SMS countdown

	/** Starts the 60-second countdown; the caller then hands it its button. */
	public static void startCountdown() {
		PayConfig.smsTimer.startTimer();
	}

	public static void resetCountdown() {
		startCountdown();
	}

	public static void resetTimer() {
		startCountdown();
	}

	// ---------------------------------------------------------------- validation

	/** True when value matches pattern; otherwise shows the named failure text. */
	private static boolean check(String value, String pattern, String failure) {
		if (value != null && value.matches(pattern)) {
			return true;
		}
		showToast(string(failure));
		return false;
	}

	public static boolean isValidCardNo(String pan) {
		return check(pan, "\\d{13,19}", "upomp_bypay_utils_cardidfail");
	}

	public static boolean isValidPan(String pan) {
		return isValidCardNo(pan);
	}

	public static boolean isValidPhone(String phone) {
		return check(phone, "1\\d{10}", "upomp_bypay_utils_inputtelfail");
	}

	public static boolean isPhoneValid(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isValidMobile(String phone) {
		return isValidPhone(phone);
	}

	public static boolean checkMobile(String phone) {
		return isValidPhone(phone);
	}

	public static boolean checkTelNum(String phone) {
		return isValidPhone(phone);
	}

	public static boolean checkNewTelNum(String phone) {
		return check(phone, "1\\d{10}", "upomp_bypay_utils_inputnewtelfail");
	}

	public static boolean isValidWebCode(String code) {
		return check(code, "[0-9A-Za-z]{4,6}", "upomp_bypay_utils_inputwebvalidcodefail");
	}

	public static boolean isValidWebValidCode(String code) {
		return isValidWebCode(code);
	}

	public static boolean isValidLoginName(String name) {
		return check(name, "[0-9A-Za-z_@.]{4,32}", "upomp_bypay_utils_inputusernamefail");
	}

	public static boolean isValidPassword(String password) {
		return check(password, "\\S{6,12}", "upomp_bypay_utils_inputpswfail");
	}

	public static boolean checkLoginPsw(String password) {
		return isValidPassword(password);
	}

	/** The old password is given; the screen that asks says so itself. */
	public static boolean checkOldPsw(String password) {
		return password != null && password.length() > 0;
	}

	/** The old password has a password's form; the screen that asks says so itself. */
	public static boolean checkPswFormat(String password) {
		return password.matches("\\S{6,12}");
	}

	public static boolean checkNewPsw(String password) {
		return check(password, "\\S{6,12}", "upomp_bypay_utils_inputnewpswfail");
	}

	public static boolean isPasswordMatch(String password, String again) {
		return check(again, java.util.regex.Pattern.quote(password), "upomp_bypay_utils_twopswfail");
	}

	public static boolean checkPswMatch(String password, String again) {
		return isPasswordMatch(password, again);
	}

	public static boolean isValidPin(String pin) {
		return check(pin, "\\d{6}", "upomp_bypay_utils_cardpswfail");
	}

	public static boolean checkPin(String pin) {
		return isValidPin(pin);
	}

	public static boolean isValidSmsCode(String code) {
		return check(code, "\\d{6}", "upomp_bypay_utils_inputmacfail");
	}

	public static boolean checkSmsCode(String code) {
		return isValidSmsCode(code);
	}

	public static boolean isValidCode(String code) {
		return isValidSmsCode(code);
	}

	public static boolean checkValidCode(String code) {
		return isValidSmsCode(code);
	}

	public static boolean checkVerifyCode(String code) {
		return isValidSmsCode(code);
	}

	public static boolean isValidCvn2(String cvn2) {
		return check(cvn2, "\\d{3}", "upomp_bypay_utils_cvn2fail");
	}

	public static boolean checkCvn2(String cvn2) {
		return isValidCvn2(cvn2);
	}

	/** An expiry as MMyy. */
	public static boolean isValidDate(String mmyy) {
		return check(mmyy, "(0[1-9]|1[0-2])\\d\\d", "upomp_bypay_selectdate");
	}

	public static boolean checkName(String name) {
		return check(name, "\\S.{0,19}", "upomp_bypay_utils_welcomefail");
	}

	public static boolean checkQuestion(String answer) {
		return check(answer, "\\S.{0,31}", "upomp_bypay_utils_questionresultfail");
	}

	public static boolean checkCustomQuestion(String question) {
		return check(question, "\\S.{0,31}", "upomp_bypay_utils_myquestionfail");
	}

	// ---------------------------------------------------------------- formatting

	/** Keeps head characters at the start and tail at the end, with '*' between. */
	public static String maskText(String text, int head, int tail) {
		if (text == null || text.length() <= head + tail) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.substring(0, head));
		for (int i = head + tail; i < text.length(); i++) {
			sb.append('*');
		}
		return sb.append(text.substring(text.length() - tail)).toString();
	}

	public static String mask(String text, int head, int tail) {
		return maskText(text, head, tail);
	}

	public static String maskDigits(String text, int head, int tail) {
		return maskText(text, head, tail);
	}

	public static String maskMiddle(String text, int head, int tail) {
		return maskText(text, head, tail);
	}

	/** An amount in fen as yuan with two decimals, "1234" giving "12.34". */
	public static String formatAmount(String fen) {
		try {
			return String.format("%d.%02d", Long.parseLong(fen) / 100, Long.parseLong(fen) % 100);
		} catch (NumberFormatException e) {
			return fen;
		}
	}

	public static String formatMoney(String fen) {
		return formatAmount(fen);
	}

	/** An order time yyyyMMddHHmmss as "yyyy-MM-dd HH:mm:ss". */
	public static String formatDate(String time) {
		try {
			Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(time);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		} catch (Exception e) {
			return time;
		}
	}

	public static String formatLoginName(String name) {
		return name == null ? "" : name.trim();
	}

	public static String formatTel(String text) {
		return text == null ? "" : text.replace(" ", "");
	}

	/** "00" a debit card, "01" a credit card, as the card lists code them. */
	public static String getCardTypeName(String code) {
		return string(code.equals("01") ? "upomp_bypay_creditcard" : "upomp_bypay_debitcard");
	}

	// ---------------------------------------------------------------- preferences and records

	public static String getPref(String file, String key) {
		return PayConfig.appContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSetting(String file, String key, String value) {
		SharedPreferences.Editor editor = PayConfig.appContext.getSharedPreferences(file,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** A transaction record (kind 0 a payment, 1 a registration): written to the log. */
	public static void saveRecord(int kind, String record) {
		Log.i(TAG, kind + ":" + record);
	}

	public static void writeLog(int kind, String record) {
		saveRecord(kind, record);
	}

	public static void logMessage(int kind, String record) {
		saveRecord(kind, record);
	}

	public static void saveResultInfo(int kind, String record) {
		saveRecord(kind, record);
	}

	// ---------------------------------------------------------------- requests

	/**
	 * One request in the plug-in's envelope, <upomp application="Name.Req">, with one element
	 * per name holding its value.
	 */
	protected static String request(String application, String[] names, String... values) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		sb.append("<upomp application=\"").append(application).append("\" version=\"")
				.append(PayConfig.sdkVersion).append("\" pluginVersion=\"").append(PayConfig.buildTag)
				.append("\">");
		for (int i = 0; i < names.length; i++) {
			sb.append('<').append(names[i]).append('>').append(escape(values[i])).append("</")
					.append(names[i]).append('>');
		}
		return sb.append("</upomp>").toString();
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The order check (PluginInit.Req): the merchant's order ids and its sign, with the amount and
	 * description the order came with (PayConfig.orderAmount, orderDesc).
	 */
	public static String buildCheckOrderParams(String merchantId, String merchantOrderId,
			String merchantOrderTime, String pinPlaceholder) {
		return request(PayConfig.pluginInitRequestName, new String[] { "merchantId", "merchantOrderId",
				"merchantOrderTime", "merchantOrderAmt", "merchantOrderDesc", "pinPlaceholder" },
				merchantId, merchantOrderId, merchantOrderTime, PayConfig.orderAmount,
				PayConfig.orderDesc, pinPlaceholder);
	}

	/** An SMS code for a phone (MobileMac.Req). */
	public static String buildRequest(String mobileNumber, String scene, String smsType) {
		return request("MobileMac.Req", new String[] { "mobileNumber", "scene", "smsType" },
				mobileNumber, scene, smsType);
	}

	/** The card check (CardCheck.Req). */
	public static String buildCardCheckRequest(String pan, String mobileNumber, String payToken) {
		return request("CardCheck.Req", new String[] { "pan", "mobileNumber", "payToken" },
				pan, mobileNumber, payToken);
	}

	/** A payment (Pay.Req); payType "1" by card, "2" by a user's phone, "3" stored value. */
	public static String buildRequest(String payType, String mobileNumber, String smsCode,
			String webValidCode, String pan, String pin, String validity, String cvn2,
			String merchantName, String merchantId, String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String merchantOrderDesc, String bindCardNo,
			String pinPlaceholder, String country, String language, String loginName,
			String userPhone) {
		return request("Pay.Req", new String[] { "payType", "mobileNumber", "smsCode",
				"webValidCode", "pan", "pin", "validity", "cvn2", "merchantName", "merchantId",
				"merchantOrderId", "merchantOrderTime", "merchantOrderAmt", "merchantOrderDesc",
				"bindCardNo", "pinPlaceholder", "country", "language", "loginName", "userPhone" },
				payType, mobileNumber, smsCode, webValidCode, pan, pin, validity, cvn2, merchantName,
				merchantId, merchantOrderId, merchantOrderTime, merchantOrderAmt, merchantOrderDesc,
				bindCardNo, pinPlaceholder, country, language, loginName, userPhone);
	}

	public static String buildPayXml(String payType, String mobileNumber, String smsCode,
			String webValidCode, String pan, String pin, String validity, String cvn2,
			String merchantName, String merchantId, String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String merchantOrderDesc, String bindCardNo,
			String pinPlaceholder, String country, String language, String loginName,
			String userPhone) {
		return buildRequest(payType, mobileNumber, smsCode, webValidCode, pan, pin, validity, cvn2,
				merchantName, merchantId, merchantOrderId, merchantOrderTime, merchantOrderAmt,
				merchantOrderDesc, bindCardNo, pinPlaceholder, country, language, loginName, userPhone);
	}

	public static String buildPayMessage(String payType, String mobileNumber, String smsCode,
			String webValidCode, String pan, String pin, String validity, String cvn2,
			String merchantName, String merchantId, String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String merchantOrderDesc, String bindCardNo,
			String pinPlaceholder, String country, String language, String loginName,
			String userPhone) {
		return buildRequest(payType, mobileNumber, smsCode, webValidCode, pan, pin, validity, cvn2,
				merchantName, merchantId, merchantOrderId, merchantOrderTime, merchantOrderAmt,
				merchantOrderDesc, bindCardNo, pinPlaceholder, country, language, loginName, userPhone);
	}

	/** Binds a card to a user (BindCard.Req). */
	public static String buildBindCardRequest(String pin, String loginName, String pan,
			String cardType, String validity, String cvn2) {
		return request("BindCard.Req", new String[] { "pin", "loginName", "pan", "cardType",
				"validity", "cvn2" }, pin, loginName, pan, cardType, validity, cvn2);
	}

	/** Changes a user's phone (EditInfo.Req). */
	public static String buildEditInfoRequest(String loginName, String password,
			String mobileNumber, String newMobileNumber, String smsCode) {
		return request("EditInfo.Req", new String[] { "loginName", "password", "mobileNumber",
				"newMobileNumber", "smsCode" }, loginName, password, mobileNumber, newMobileNumber,
				smsCode);
	}

	/** Registers a user (Register.Req). */
	public static String buildRegisterRequest(String mobileNumber, String password,
			String welcome, String answer, String smsCode) {
		return request("Register.Req", new String[] { "mobileNumber", "password", "welcome",
				"answer", "smsCode" }, mobileNumber, password, welcome, answer, smsCode);
	}

	/**
	 * The protocol's encodings of a request body and of single fields. The body goes plain (the
	 * payment server reads it as sent), so each returns its argument.
	 */
	public static String encrypt(String text) {
		return text;
	}

	public static String encryptPayload(String text) {
		return encrypt(text);
	}

	public static String decryptPayload(String text) {
		return encrypt(text);
	}

	public static String decrypt(String text) {
		return encrypt(text);
	}

	public static String encode(String text) {
		return encrypt(text);
	}

	public static String encodeBody(String text) {
		return encrypt(text);
	}

	public static String packMessage(String text) {
		return encrypt(text);
	}

	public static String encodePhone(String text) {
		return encrypt(text);
	}

	public static String encodeToken(String text) {
		return encrypt(text);
	}

	public static String encodePsw(String text) {
		return encrypt(text);
	}

	public static String decodeField(String text) {
		return encrypt(text);
	}

	// ---------------------------------------------------------------- sending

	/**
	 * The payment server's address: the system property upomp.server.url, or else the string
	 * upomp_bypay_server_url. The address the tasks pass in is not read.
	 */
	public static String resolveUrl(String address) {
		String url = System.getProperty(SERVER_PROPERTY);
		return url != null ? url
				: PayConfig.appContext.getString(getResId(packageName, "string", "upomp_bypay_server_url"));
	}

	/**
	 * A request carrying body to the payment server. Its reply is kept in PayConfig.replyBody
	 * only while PayConfig.requestStamp is still the stamp it was made under.
	 */
	public static PayRequest createPayRequest(String address, String body) {
		return new PayRequest(null, resolveUrl(address), body, PayConfig.requestStamp);
	}

	/** A reply is one whole <upomp> envelope. */
	public static boolean isValidResponse(String reply) {
		return reply != null && reply.contains("<upomp ") && reply.trim().endsWith("</upomp>");
	}

	/**
	 * Sends body and waits for its reply (500 ms steps, about two minutes at most), as the tasks
	 * do, then parses it for the operation tag; null on no reply or an invalid one. Runs off the
	 * UI thread. The reply slot, PayConfig.replyBody, is empty again on return.
	 */
	public static HttpResult sendRequest(String tag, String body) {
		PayRequest request = PayConfig.currentRequest = createPayRequest("", encrypt(body));
		PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
		PayConfig.requestExecutor.execute(request);
		for (int count = 0; PayConfig.replyBody == null; count++) {
			if (PayConfig.currentRequest == null || count > 240 || !PayConfig.isNetworkReady) {
				PayConfig.currentRequest = null;
				PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
				return null;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		String reply = PayConfig.replyBody;
		PayConfig.replyBody = null;
		if (!isValidResponse(reply)) {
			return null;
		}
		Dispatcher.tag = tag;
		return (HttpResult) Dispatcher.parse(reply, new HttpResult());
	}

	public static HttpResult postRequest(String tag, String body) {
		return sendRequest(tag, body);
	}

	// ---------------------------------------------------------------- registered users

	/** A text of the plug-in by its resource name. */
	public static String text(String name) {
		return string(name);
	}

	/** The loading panel, while a task waits for the payment server. */
	public static void showWaiting() {
		showMessage(2, string("upomp_bypay_splash_loading"));
		showDialog();
	}

	/**
	 * Handles a reply as the tasks do: nothing while leaving the plug-in, a link error when there
	 * is none, the session alert for 3022, else "respDesc|respCode" in the panel. True only for
	 * 0000, when the reply's work is the caller's.
	 */
	public static boolean checkReply(HttpResult reply) {
		if (PayConfig.isLinkingBank) {
			return false;
		}
		dismissDialog();
		if (!PayConfig.isNetworkReady || PayConfig.currentActivity == null) {
			return false;
		}
		if (reply == null) {
			showMessage(0, string("upomp_bypay_linkerror"));
		} else if (reply.get("respCode").equals("0000")) {
			return true;
		} else if (reply.get("respCode").equals("3022")) {
			showAlertDialog(string("upomp_bypay_error"), string("upomp_bypay_sessionhint"));
			return false;
		} else {
			showMessage(0, reply.get("respDesc") + "|" + reply.get("respCode"));
		}
		showDialog();
		return false;
	}

	/** The i-th of the user's cards (PayConfig's card arrays) as the screens show it. */
	public static String cardText(int i) {
		return PayConfig.bankNames[i] + "-" + getCardTypeName(PayConfig.cardTypes[i]) + "-"
				+ maskDigits(PayConfig.cardPans[i], 6, 4);
	}

	/** Pays with the i-th of the user's cards. */
	public static void selectCard(int i) {
		PayConfig.payPan = PayConfig.cardPans[i];
		PayConfig.cardNumber = cardText(i);
	}

	/**
	 * After the user's cards are loaded: with none, the pay screen has no card; else the card paid
	 * with stays if keepChosen and it is still one of them, or the default card is paid with.
	 */
	public static void selectPayCard(boolean keepChosen) {
		PayConfig.hasNoCards = PayConfig.cardCount == 0;
		if (PayConfig.hasNoCards || keepChosen && Arrays.asList(PayConfig.cardPans).contains(PayConfig.payPan)) {
			return;
		}
		int payCard = 0;
		for (int i = 0; i < PayConfig.cardCount; i++) {
			if (PayConfig.defaultFlags[i].equals("1")) {
				payCard = i;
			}
		}
		selectCard(payCard);
	}

	/** A user's login (Login.Req). */
	public static String buildLoginRequest(String loginName, String password, String webValidCode) {
		return request("Login.Req", new String[] { "loginName", "password", "webValidCode" },
				loginName, password, webValidCode);
	}

	/** The cards bound to a user (CardList.Req). */
	public static String buildCardListRequest(String loginName) {
		return request("CardList.Req", new String[] { "loginName" }, loginName);
	}

	/** Makes a bound card the user's default (SetDefaultCard.Req). */
	public static String buildSetDefaultCardRequest(String loginName, String bindId) {
		return request("SetDefaultCard.Req", new String[] { "loginName", "bindId" }, loginName, bindId);
	}

	/** Unbinds a card (DeleteCard.Req). */
	public static String buildDeleteCardRequest(String loginName, String bindId) {
		return request("DeleteCard.Req", new String[] { "loginName", "bindId" }, loginName, bindId);
	}

	/** Changes a user's password (EditPass.Req). */
	public static String buildEditPswRequest(String loginName, String password, String newPassword,
			String mobileNumber, String smsCode) {
		return request("EditPass.Req", new String[] { "loginName", "password", "newPassword",
				"mobileNumber", "smsCode" }, loginName, password, newPassword, mobileNumber, smsCode);
	}

	/** Binds a card to a user with the SMS code sent to the card's phone (BindCard.Req). */
	public static String buildBindCardRequest(String pin, String loginName, String pan,
			String cardType, String validity, String cvn2, String mobileNumber, String smsCode) {
		return request("BindCard.Req", new String[] { "pin", "loginName", "pan", "cardType",
				"validity", "cvn2", "mobileNumber", "smsCode" }, pin, loginName, pan, cardType,
				validity, cvn2, mobileNumber, smsCode);
	}

	/** A new password for a user who lost theirs, with the SMS code sent to their phone (GetPass.Req). */
	public static String buildGetPassRequest(String loginName, String mobileNumber, String smsCode,
			String newPassword) {
		return request("GetPass.Req", new String[] { "loginName", "mobileNumber", "smsCode",
				"newPassword" }, loginName, mobileNumber, smsCode, newPassword);
	}
}
