package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.ConfigReset;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task that sends the debit request, polls for the server reply, then routes to the
 * success or failure screen. Clearing active stops the polling loop and makes result handling
 * return early.
 */
public class PayUserDebitTask extends AsyncTask {
	final PayUserDebitActivity activity;

	private boolean active = true;

	private void setActive(boolean active) {
		this.active = active;
	}

	public PayUserDebitTask(PayUserDebitActivity payUserDebitActivity) {
		super();
		this.activity = payUserDebitActivity;
	}

	/**
	 * Static entry point so other classes can stop this task from outside.
	 */
	public static void setActive(PayUserDebitTask payUserDebitTask,
								 boolean active) {
		payUserDebitTask.setActive(active);
	}

	/**
	 * Keeps only the last four characters behind "****", e.g. "13812345678" becomes "****5678";
	 * null or four characters or fewer give just "****".
	 */
	private static String maskTail(String value) {
		if (value == null || value.length() <= 4)
			return "****";
		return "****" + value.substring(value.length() - 4);
	}

	protected PayResponse requestPay(Integer... integers) {
		PayResponse response = null;
		PayConfig.pinSalt = PayUserDebitActivity.getWebValidCodeInput(activity).getText().toString();
		// The typed web validation code is sent only while isCachedLocked is set; otherwise
		// pinSalt goes out empty.
		if (!PayConfig.isCachedLocked)
			PayConfig.pinSalt = "";
		PayConfig.respTime = PayUserDebitActivity.getPinButton(activity).getText().toString();
		// If decryption throws, respTime keeps the raw button text and the request is still built.
		try {
			PayConfig.respTime = CryptoHelper.encryptPin(PayConfig.respTime, PayConfig.tokenValue,
					PayConfig.nonceValue);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String str = null;
		// Registered users send request type "3" with the transaction, alias and message fields
		// left empty; everyone else sends type "1" with them filled.
		if (PayConfig.isRegistered) {
			str = ResourceUtil.buildRequest("3", "", "", PayConfig.pinSalt, PayConfig.tokenValue,
					PayConfig.respTime, "", "", PayConfig.autoFillFlag,
					PayConfig.cardSelectFlag, PayConfig.cardLimitFlag, PayConfig.agreementAcceptedFlag,
					PayConfig.kbPasswordBuffer, PayConfig.fillCardNumber,
					PayConfig.bindCardNo, PayConfig.defaultPinPlaceholder, PayConfig.pendingCountry,
					PayConfig.pendingLanguage, "", "");
		} else
			str = ResourceUtil.buildRequest("1", PayConfig.transactionType, PayConfig.pendingCardAlias,
					PayConfig.pinSalt, PayConfig.tokenValue, PayConfig.respTime, PayConfig.reqMessage,
					PayConfig.respMessage, PayConfig.autoFillFlag, PayConfig.cardSelectFlag,
					PayConfig.cardLimitFlag, PayConfig.agreementAcceptedFlag,
					PayConfig.kbPasswordBuffer, PayConfig.fillCardNumber, PayConfig.bindCardNo,
					PayConfig.defaultPinPlaceholder, PayConfig.pendingCountry,
					PayConfig.pendingLanguage, "", "");

		try {
			PayRequest request = ResourceUtil.createPayRequest(
					"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaI"
							+ "dpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4Bo"
							+ "emmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
					ResourceUtil.encodeBody(str));
			// Stored before execute so the polling loop can tell when currentUserInfo has been
			// cleared elsewhere.
			PayConfig.currentUserInfo = request;
			PayConfig.sdkState = new TaskExecutor(PayConfig.appContext);
			PayConfig.sdkState.execute(request);
			// wait up to 240 * 500 ms for the response
			int timewait = 0;
			// Runs until sessionId arrives, the network drops or the task is deactivated. The
			// counter allows 241 sleeps of 500 ms, about 120 s. After that, or if currentUserInfo
			// becomes null, the request is abandoned and null is returned.
			while (PayConfig.sessionId == null && PayConfig.isNetworkReady && active) {
				if (PayConfig.currentUserInfo != null && timewait <= 240) {
					timewait++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				} else {
					PayConfig.currentUserInfo = null;
					// Stamp of minute, second and millisecond, e.g. 05:07.042 gives "0507042".
					PayConfig.cardType = new SimpleDateFormat("mmssSSS").format(new Date());
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sessionId is cleared in both branches, so the next request waits for a fresh one. A
		// session that fails isSessionValid leaves the response null.
		if (active && PayConfig.isNetworkReady) {
			if (PayConfig.sessionId == null
					|| ResourceUtil.isSessionValid(PayConfig.sessionId)) {
				Dispatcher.tag = "paybynormaldata_tag";
				response = ((HttpResult) Dispatcher.parse(PayConfig.sessionId, new HttpResult())).getPayResponse();
				PayConfig.sessionId = null;
			} else
				PayConfig.sessionId = null;
		}
		return response;
	}

	protected void handlePayResult(PayResponse response) {
		super.onPostExecute(response);
		// Returns before the dialog is cleared, so a linking or deactivated task leaves the UI
		// untouched.
		if (PayConfig.isLinkingBank || !active)
			return;
		ResourceUtil.clearDialog();
		if (!PayConfig.isNetworkReady || PayConfig.currentActivity == null)
			return;
		// A null response comes from a timeout, an invalid session or an exception. It locks
		// again, shows the validation code block, and swaps the code image for the progress view
		// so a new code is fetched.
		if (null == response) {
			PayConfig.isCachedLocked = true;
			PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
			ResourceUtil.showToast(
					0,
					PayConfig.currentActivity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName,
									"string", "upomp_bypay_linkerror")));
			ResourceUtil.flush();
			PayUserDebitActivity.getValidCodeImage().setVisibility(View.GONE);
			PayUserDebitActivity.getValidCodeProgress().setVisibility(View.VISIBLE);
			ResourceUtil.switchViews(PayUserDebitActivity.getValidCodeImage(),
					PayUserDebitActivity.getValidCodeProgress());
		} else {
			// Nineteen pipe-separated fields. Phone and card number are masked to their last four
			// characters, and the empty fields keep later positions fixed.
			StringBuilder temp = new StringBuilder();
			temp.append(PayConfig.cardSelectFlag).append("|");
			temp.append(PayConfig.cardLimitFlag).append("|");
			temp.append(PayConfig.agreementAcceptedFlag).append("|");
			temp.append(PayConfig.kbPasswordBuffer).append("|");
			temp.append(PayConfig.fillCardNumber).append("|");
			temp.append(PayConfig.lastErrorMessage).append("|");
			temp.append(response.getOrderNo()).append("|");
			temp.append(response.getRespCode()).append("|");
			temp.append("").append("|");
			temp.append(maskTail(response.getPhone())).append("|");
			temp.append(maskTail(response.getCardNo())).append("|");
			temp.append("").append("|");
			temp.append("").append("|");
			temp.append("").append("|");
			temp.append(PayConfig.bindStepFlag).append("|");
			temp.append(PayConfig.bindStepTwoFlag).append("|");
			temp.append(PayConfig.passwordType).append("|");
			temp.append(PayConfig.stagingTag).append("|");
			temp.append(PayConfig.sdkVersion);
			ResourceUtil.logMessage(0, temp.toString());
			// On success the phone and CVN are kept, and certificatePath receives a result XML
			// with respCode 0000. Its merchantId, merchantOrderId and merchantOrderTime come from
			// cardSelectFlag, cardLimitFlag and agreementAcceptedFlag.
			if (response.getRespCode().equals("0000")) {
				PayConfig.isCachedLocked = false;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.GONE);
				PayConfig.fillPhone = response.getPhone();
				PayConfig.fillCvn = response.getCvn();
				ConfigReset.ready = true;
				PayConfig.certificatePath = "";
				PayConfig.certificatePath += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
				PayConfig.certificatePath = PayConfig.certificatePath
						+ "<upomp application=\"LanchPay.Rsp\" " + "pluginVersion=\""
						+ PayConfig.buildTag + "\">";
				PayConfig.certificatePath = PayConfig.certificatePath + "<merchantId>"
						+ PayConfig.cardSelectFlag + "</merchantId>";
				PayConfig.certificatePath = PayConfig.certificatePath + "<merchantOrderId>"
						+ PayConfig.cardLimitFlag + "</merchantOrderId>";
				PayConfig.certificatePath = PayConfig.certificatePath + "<merchantOrderTime>"
						+ PayConfig.agreementAcceptedFlag + "</merchantOrderTime>";
				PayConfig.certificatePath = PayConfig.certificatePath + "<respCode>0000"
						+ "</respCode>";
				PayConfig.certificatePath = PayConfig.certificatePath + "<respDesc>"
						+ activity.getResources().getString(
						ResourceUtil.getResourceId(
								ResourceUtil.packageName,
								"string",
								"upomp_bypay_pay_result_paysucceed"))
						+ "</respDesc>";
				PayConfig.certificatePath = PayConfig.certificatePath + "</upomp>";
				PayConfig.isDialogShown = true;
				Intent intent = new Intent();
				intent.setClass(PayConfig.appContext, PayResultActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			} else if (response.getRespCode().equals("5309")
					&& PayConfig.cardTypeFlag.equals("2")) {
				PayConfig.isCachedLocked = true;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
				ResourceUtil.showToast(
						0,
						new StringBuilder().append(
								response.getRespDesc()).append("|")
								.append(response.getRespCode()).toString());
				ResourceUtil.flush();
				PayUserDebitActivity.getValidCodeImage().setVisibility(View.GONE);
				PayUserDebitActivity.getValidCodeProgress()
						.setVisibility(View.VISIBLE);
				ResourceUtil.switchViews(PayUserDebitActivity.getValidCodeImage(),
						PayUserDebitActivity.getValidCodeProgress());
			} else if (response.getRespCode().equals("3022")) {
				ResourceUtil
						.showAlert(
								PayConfig.currentActivity
										.getResources()
										.getString(
												ResourceUtil
														.getResourceId(
																ResourceUtil.packageName,
																"string",
																"upomp_bypay_error")),
								PayConfig.currentActivity
										.getResources()
										.getString(
												ResourceUtil
														.getResourceId(
																ResourceUtil.packageName,
																"string",
																"upomp_bypay_sessionhint")));
			} else {
				// Any other code builds the same XML with respCode 0002, puts "message|code" into
				// dialogTitle and opens the failure screen. isDialogShown is false here and true
				// on success.
				PayConfig.isCachedLocked = true;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
				PayConfig.certificatePath = "";
				PayConfig.certificatePath += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
				PayConfig.certificatePath += "<upomp application=\"LanchPay.Rsp\" "
						+ "pluginVersion=\"" + PayConfig.buildTag + "\">";
				PayConfig.certificatePath += "<merchantId>" + PayConfig.cardSelectFlag
						+ "</merchantId>";
				PayConfig.certificatePath += "<merchantOrderId>" + PayConfig.cardLimitFlag
						+ "</merchantOrderId>";
				PayConfig.certificatePath += "<merchantOrderTime>"
						+ PayConfig.agreementAcceptedFlag + "</merchantOrderTime>";
				PayConfig.certificatePath += "<respCode>0002</respCode>";
				PayConfig.certificatePath += "<respDesc>"
						+ activity.getResources().getString(ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_payfail"))
						+ "</respDesc>";
				PayConfig.certificatePath += "</upomp>";
				PayConfig.isDialogShown = false;
				PayConfig.dialogTitle = new StringBuilder().append(
						response.getRespDesc()).append("|")
						.append(response.getRespCode()).toString();
				Intent intent = new Intent();
				intent.setClass(PayConfig.appContext, PayResultLoseActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPay((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePayResult((PayResponse) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PayConfig.cardHolderName = "payit";
		// The loading toast is shown and flushed on the UI thread before the background request
		// starts.
		ResourceUtil.showToast(
				2,
				PayConfig.currentActivity.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
								"upomp_bypay_splash_loading")));
		ResourceUtil.flush();
	}

}
