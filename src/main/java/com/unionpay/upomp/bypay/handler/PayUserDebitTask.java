package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.PaymentState;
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
		PayConfig.webValidCode = PayUserDebitActivity.getWebValidCodeInput(activity).getText().toString();
		// The typed web validation code is sent only while isWebCodeRequired is set; otherwise
		// webValidCode goes out empty.
		if (!PayConfig.isWebCodeRequired)
			PayConfig.webValidCode = "";
		PayConfig.cardPin = PayUserDebitActivity.getPinButton(activity).getText().toString();
		// If decryption throws, cardPin keeps the raw button text and the request is still built.
		try {
			PayConfig.cardPin = CryptoHelper.encryptPin(PayConfig.cardPin, PayConfig.payPan,
					PayConfig.pinKey);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String str = null;
		// A stored-value card sends pay type "3" with the phone, SMS code, validity and CVN2
		// left empty; any other card sends type "1" with them filled.
		if (PayConfig.isStoredValueCard) {
			str = ResourceUtil.buildRequest("3", "", "", PayConfig.webValidCode, PayConfig.payPan,
					PayConfig.cardPin, "", "", PayConfig.orderMerchantName,
					PayConfig.orderMerchantId, PayConfig.orderId, PayConfig.orderTime,
					PayConfig.orderAmount, PayConfig.orderDesc,
					PayConfig.bindCardNo, PayConfig.defaultPinPlaceholder, PayConfig.pendingCountry,
					PayConfig.pendingLanguage, "", "");
		} else
			str = ResourceUtil.buildRequest("1", PayConfig.mobileNumber, PayConfig.smsCode,
					PayConfig.webValidCode, PayConfig.payPan, PayConfig.cardPin, PayConfig.cardValidity,
					PayConfig.cvn2, PayConfig.orderMerchantName, PayConfig.orderMerchantId,
					PayConfig.orderId, PayConfig.orderTime,
					PayConfig.orderAmount, PayConfig.orderDesc, PayConfig.bindCardNo,
					PayConfig.defaultPinPlaceholder, PayConfig.pendingCountry,
					PayConfig.pendingLanguage, "", "");

		try {
			PayRequest request = ResourceUtil.createPayRequest(
					"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaI"
							+ "dpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4Bo"
							+ "emmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
					ResourceUtil.encodeBody(str));
			// Stored before execute so the polling loop can tell when currentRequest has been
			// cleared elsewhere.
			PayConfig.currentRequest = request;
			PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
			PayConfig.requestExecutor.execute(request);
			// wait up to 240 * 500 ms for the response
			int timewait = 0;
			// Runs until replyBody arrives, the network drops or the task is deactivated. The
			// counter allows 241 sleeps of 500 ms, about 120 s. After that, or if currentRequest
			// becomes null, the request is abandoned and null is returned.
			while (PayConfig.replyBody == null && PayConfig.isNetworkReady && active) {
				if (PayConfig.currentRequest != null && timewait <= 240) {
					timewait++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				} else {
					PayConfig.currentRequest = null;
					// Stamp of minute, second and millisecond, e.g. 05:07.042 gives "0507042".
					PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// replyBody is cleared in both branches, so the next request waits for a fresh one. A
		// reply that fails isValidResponse leaves the response null.
		if (active && PayConfig.isNetworkReady) {
			if (PayConfig.replyBody == null
					|| ResourceUtil.isValidResponse(PayConfig.replyBody)) {
				Dispatcher.tag = "paybynormaldata_tag";
				response = ((HttpResult) Dispatcher.parse(PayConfig.replyBody, new HttpResult())).getPayResponse();
				PayConfig.replyBody = null;
			} else
				PayConfig.replyBody = null;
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
		// A null response comes from a timeout, an invalid reply or an exception. It requires the
		// web code again, shows the validation code block, and swaps the code image for the
		// progress view so a new code is fetched.
		if (null == response) {
			PayConfig.isWebCodeRequired = true;
			PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
			ResourceUtil.showToast(
					0,
					PayConfig.currentActivity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName,
									"string", "upomp_bypay_linkerror")));
			ResourceUtil.showDialog();
			PayUserDebitActivity.getValidCodeImage().setVisibility(View.GONE);
			PayUserDebitActivity.getValidCodeProgress().setVisibility(View.VISIBLE);
			ResourceUtil.switchViews(PayUserDebitActivity.getValidCodeImage(),
					PayUserDebitActivity.getValidCodeProgress());
		} else {
			// Nineteen pipe-separated fields. Phone and card number are masked to their last four
			// characters, and the empty fields keep later positions fixed.
			StringBuilder temp = new StringBuilder();
			temp.append(PayConfig.orderMerchantId).append("|");
			temp.append(PayConfig.orderId).append("|");
			temp.append(PayConfig.orderTime).append("|");
			temp.append(PayConfig.orderAmount).append("|");
			temp.append(PayConfig.orderDesc).append("|");
			temp.append(PayConfig.preAuthFlag).append("|");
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
			// On success the phone and CVN are kept, and resultXml receives a result XML
			// with respCode 0000. Its merchantId, merchantOrderId and merchantOrderTime come from
			// orderMerchantId, orderId and orderTime.
			if (response.getRespCode().equals("0000")) {
				PayConfig.isWebCodeRequired = false;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.GONE);
				PayConfig.fillPhone = response.getPhone();
				PayConfig.fillCvn = response.getCvn();
				PaymentState.paid = true;
				PayConfig.resultXml = "";
				PayConfig.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
				PayConfig.resultXml = PayConfig.resultXml
						+ "<upomp application=\"LanchPay.Rsp\" " + "pluginVersion=\""
						+ PayConfig.buildTag + "\">";
				PayConfig.resultXml = PayConfig.resultXml + "<merchantId>"
						+ PayConfig.orderMerchantId + "</merchantId>";
				PayConfig.resultXml = PayConfig.resultXml + "<merchantOrderId>"
						+ PayConfig.orderId + "</merchantOrderId>";
				PayConfig.resultXml = PayConfig.resultXml + "<merchantOrderTime>"
						+ PayConfig.orderTime + "</merchantOrderTime>";
				PayConfig.resultXml = PayConfig.resultXml + "<respCode>0000"
						+ "</respCode>";
				PayConfig.resultXml = PayConfig.resultXml + "<respDesc>"
						+ activity.getResources().getString(
						ResourceUtil.getResourceId(
								ResourceUtil.packageName,
								"string",
								"upomp_bypay_pay_result_paysucceed"))
						+ "</respDesc>";
				PayConfig.resultXml = PayConfig.resultXml + "</upomp>";
				PayConfig.isDialogShown = true;
				Intent intent = new Intent();
				intent.setClass(PayConfig.appContext, PayResultActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			} else if (response.getRespCode().equals("5309")
					&& PayConfig.cardTypeFlag.equals("2")) {
				PayConfig.isWebCodeRequired = true;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
				ResourceUtil.showToast(
						0,
						new StringBuilder().append(
								response.getRespDesc()).append("|")
								.append(response.getRespCode()).toString());
				ResourceUtil.showDialog();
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
				// failureText and opens the failure screen. isDialogShown is false here and true
				// on success.
				PayConfig.isWebCodeRequired = true;
				PayUserDebitActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
				PayConfig.resultXml = "";
				PayConfig.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
				PayConfig.resultXml += "<upomp application=\"LanchPay.Rsp\" "
						+ "pluginVersion=\"" + PayConfig.buildTag + "\">";
				PayConfig.resultXml += "<merchantId>" + PayConfig.orderMerchantId
						+ "</merchantId>";
				PayConfig.resultXml += "<merchantOrderId>" + PayConfig.orderId
						+ "</merchantOrderId>";
				PayConfig.resultXml += "<merchantOrderTime>"
						+ PayConfig.orderTime + "</merchantOrderTime>";
				PayConfig.resultXml += "<respCode>0002</respCode>";
				PayConfig.resultXml += "<respDesc>"
						+ activity.getResources().getString(ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_payfail"))
						+ "</respDesc>";
				PayConfig.resultXml += "</upomp>";
				PayConfig.isDialogShown = false;
				PayConfig.failureText = new StringBuilder().append(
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
		ResourceUtil.showDialog();
	}

}
