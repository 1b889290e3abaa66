/*
 * Submits a card payment in the background and then routes the user by the response code.
 * onPreExecute shows a loading dialog. doInBackground calls submitPayment, which builds and
 * encrypts the request XML, starts a TaskExecutor and polls PayConfig.replyBody every 500 ms until
 * PayRequest.post stores a response body there. onPostExecute hands the parsed PayResponse to
 * handlePayResult. All state shared with the rest of the plugin lives in static PayConfig fields,
 * and the per-task active flag lets a caller stop waiting for a result and stop acting on it.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.PaymentState;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 银联交易提交异步任务类
 */
public class SubmitTask extends AsyncTask {
	/**
	 * Credit-card screen whose dialog container and captcha views are reused for every outcome.
	 */
	final PayUserCreditActivity activity;
	/**
	 * 活动开关，为false时不再等待和处理结果
	 */
	private boolean active = true;
	
	public SubmitTask(PayUserCreditActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Static entry point for the private setter, so other classes can switch this task off. Once
	 * active is false, the polling loop exits, submitPayment returns null and handlePayResult
	 * ignores the result.
	 */
	public static void setActive(SubmitTask task, boolean active) {
		task.setActive(active);
	}
	
	private void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Returns null on every early exit: invalid expiry, network flag off, inactive task, timeout,
	 * or a response that fails validation. The arguments are not read.
	 */
	protected PayResponse submitPayment(Integer... params) {
		PayResponse responseMsg = null;
		PayConfig.cardPin = "";
		// Builds the expiry string as the selected month option followed by defaultYear from its
		// third character on, so a four-character year contributes only its last two characters.
		PayConfig.cardValidity = new StringBuilder(String.valueOf(PayConfig.monthOptions[PayConfig.monthIndex])).append(PayConfig.defaultYear.substring(2)).toString();
		/* 1.1 输入数据校验 */
		if (!ResourceUtil.isValidDate(PayConfig.cardValidity)) {
			// handlePayResult treats this null like a link error: it shows the error dialog and
			// reloads the captcha.
			return responseMsg;
		}
		/*** 盐值对于重提功能时，初始化为空 ***/
		if (!PayConfig.isWebCodeRequired)
			PayConfig.webValidCode = "";
		String requestXml = ResourceUtil.buildPayXml(
					"1", PayConfig.mobileNumber, PayConfig.smsCode, PayConfig.webValidCode, PayConfig.payPan, "", PayConfig.cardValidity, PayConfig.cvn2, PayConfig.orderMerchantName, PayConfig.orderMerchantId, 
					PayConfig.orderId, PayConfig.orderTime, PayConfig.orderAmount, PayConfig.orderDesc, PayConfig.bindCardNo, PayConfig.defaultPinPlaceholder, PayConfig.pendingCountry, PayConfig.pendingLanguage, "", "");
		
		/* 1.2 请求http */
		try {
			// The request object is also stored in PayConfig.currentRequest. The wait loop keeps
			// sleeping only while that field is non-null.
			PayRequest request = PayConfig.currentRequest = ResourceUtil.createPayRequest(
				"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
				ResourceUtil.encrypt(requestXml));
			// Starts the HTTP request. PayRequest.post fills PayConfig.replyBody with the response
			// body, and the loop below waits for that.
			PayConfig.requestExecutor = new TaskExecutor(
				 PayConfig.appContext);
			PayConfig.requestExecutor.execute(request);
					
			int count = 0;
			// The loop ends when a body arrives, when PayConfig.isNetworkReady turns false, or
			// when the task is switched off; then, as on a timeout, a fresh requestStamp keeps
			// a late body from being stored for the next request.
			while (PayConfig.replyBody == null) {
				if (!PayConfig.isNetworkReady || !active) {
					PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
					break;
				} 
				// count++ <= 240 allows 241 sleeps of 500 ms, about 120 seconds, before giving up.
				if ((PayConfig.currentRequest != null) && (count++ <= 240)) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					PayConfig.currentRequest = null;
					// Replaces requestStamp with a fresh minute-second-millisecond stamp. A request
					// whose expected tag was the previous value then no longer matches in
					// PayRequest.post, so a late body is not stored.
					PayConfig.requestStamp = new SimpleDateFormat("mmssSSS")
					.format(new Date());
					return responseMsg;
				}
			}
		} catch (Exception e) {
			// An exception here is only printed, and the checks below then decide the outcome.
			e.printStackTrace();
		}

		/* 1.3 响应数据校验与解析 */
		if (!active) {
			return responseMsg;
		}
		if (!PayConfig.isNetworkReady) {
			return responseMsg;
		}

		// The body is cleared before returning null. PayRequest.post only reads a new body while
		// replyBody is null, so a stale value would block the next response.
		if ((PayConfig.replyBody != null)
					&& (!ResourceUtil.isValidResponse(PayConfig.replyBody))) {
			PayConfig.replyBody = null;
			return responseMsg;
		}
		
		Dispatcher
					.tag = "paybynormaldata_tag";
		// Dispatcher.parse returns the same HttpResult it is given. If replyBody is null, parsing
		// is skipped and the untouched HttpResult is used.
		responseMsg = ((HttpResult) Dispatcher
					.parse(PayConfig.replyBody, new HttpResult())).getPayResponse();
		// Cleared after parsing so the next submission waits for a fresh body.
		PayConfig.replyBody = null;
		
		return responseMsg;
	}
	
	/**
	 * Runs on the UI thread after the task finishes. It returns without touching the UI while a
	 * bank link is in progress, when the task is inactive, or when there is no current activity.
	 */
	protected void handlePayResult(PayResponse responseMsg) {
		super.onPostExecute(responseMsg);
		
		if (PayConfig.isLinkingBank) {
			return;
		}
		
		if (active == false) {
			return;
		}
		
		// The loading dialog is dismissed only after the linking and active checks pass.
		ResourceUtil.dismissDialog();
		
		/*** 1.Sdk停用或无当前界面时不对结果进行处理 ***/
		if ((!PayConfig.isNetworkReady) || (PayConfig.currentActivity == null)) {
			return;
		}
		
		/*** 2.数据判空，显示错误信息 ***/
		if (responseMsg == null) {
			// Requiring the web code keeps webValidCode for the retry. The captcha image is hidden and its
			// progress shown while loadValidCode fetches a new one.
			PayConfig.isWebCodeRequired = true;
			PayUserCreditActivity.getWebValidLayout(activity).setVisibility(View.VISIBLE);
			
			PayUserCreditActivity.getMainDialogLayout(activity).addView(ResourceUtil.createDialogView(activity));
			ResourceUtil.setDialogMessage(0, PayConfig.currentActivity.getResources().getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_linkerror")));
			ResourceUtil.showDialog();
			PayUserCreditActivity.getWebValidCodeImage().setVisibility(View.GONE);
			PayUserCreditActivity.getWebValidProgress().setVisibility(View.VISIBLE);
			ResourceUtil.loadValidCode(PayUserCreditActivity.getWebValidCodeImage(), PayUserCreditActivity.getWebValidProgress());
		} else {
			/*** 3.记录交易信息 ***/
			ResourceUtil.saveRecord(0,
					new StringBuilder(String.valueOf(PayConfig.orderMerchantId)).append("|")
						.append(PayConfig.orderId).append("|").append(PayConfig.orderTime).append("|")
						.append(PayConfig.orderAmount).append("|").append(PayConfig.orderDesc).append("|")
						.append(PayConfig.preAuthFlag).append("|").append(responseMsg.getSignature()).append("|")
						.append(responseMsg.getRespCode()).append("|").append(responseMsg.getTransTime()).append("|")
						.append(responseMsg.getTransSeq()).append("|").append(responseMsg.getSettleDate()).append("|")
						.append(ResourceUtil.maskDigits(PayConfig.payPan, 6, 4)).append("|").append(PayConfig.loginName).append("|")
						.append(PayConfig.loginName).append("|").append(PayConfig.bindStepFlag).append("|")
						.append(PayConfig.bindStepTwoFlag).append("|").append(PayConfig.passwordType).append("|")
						.append(PayConfig.stagingTag).append("|").append(PayConfig.sdkVersion).toString());
			
			// "0000" is success. The transaction sequence and time are kept, the web code is no
			// longer required, and a result XML with respCode 0000 is built in resultXml before
			// PayResultActivity replaces this screen.
			if (responseMsg.getRespCode().equals("0000")) {
				PayConfig.isWebCodeRequired = false;
				PayConfig.fillPhone = responseMsg.getTransSeq();
				PayConfig.fillCvn = responseMsg.getTransTime();
				PaymentState.paid = true;
				PayConfig.resultXml = "";
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").toString();
				// resultXml is assembled piece by piece, for example <upomp
				// application="LanchPay.Rsp"
				// pluginVersion="buildTag"><merchantId>orderMerchantId</merchantId>…</upomp>.
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"").append(PayConfig.buildTag).append("\">").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantId>").append(PayConfig.orderMerchantId).append("</merchantId>").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantOrderId>").append(PayConfig.orderId).append("</merchantOrderId>").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantOrderTime>").append(PayConfig.orderTime).append("</merchantOrderTime>").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<respCode>0000</respCode>").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<respDesc>").append(activity.getResources().getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_pay_result_paysucceed"))).append("</respDesc>").toString();
				PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("</upomp>").toString();
				PayConfig.isDialogShown = true;
				Intent intent = new Intent();
				intent.setClass(PayConfig.appContext, PayResultActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				PayConfig.currentActivity.finish();
			} else {
				// Code "5309" when cardTypeFlag is "2" stays on this screen for a retry. It shows
				// "respDesc|respCode" and reloads the captcha, as the null case does.
				if ((responseMsg.getRespCode().equals("5309")) && (PayConfig.cardTypeFlag.equals("2"))) {
					PayConfig.isWebCodeRequired = true;
					PayUserCreditActivity.getWebValidLayout(activity).setVisibility(View.VISIBLE);
					PayUserCreditActivity.getMainDialogLayout(activity).addView(ResourceUtil.createDialogView(activity));
					ResourceUtil.setDialogMessage(0, new StringBuilder(String.valueOf(responseMsg.getRespDesc())).append("|").append(responseMsg.getRespCode()).toString());
					ResourceUtil.showDialog();
					PayUserCreditActivity.getWebValidCodeImage().setVisibility(View.GONE);
					PayUserCreditActivity.getWebValidProgress().setVisibility(View.VISIBLE);
					ResourceUtil.loadValidCode(PayUserCreditActivity.getWebValidCodeImage(),
							PayUserCreditActivity.getWebValidProgress());
				} else if (responseMsg.getRespCode().equals("3022")) {
					ResourceUtil.showErrorDialog(PayConfig.currentActivity.getResources()
								.getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_error")), PayConfig.currentActivity.getResources()
								.getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_sessionhint")));
				} else {
					// Any other code builds the failure XML with respCode 0002, stores
					// "respDesc|respCode" as the dialog title and opens PayResultLoseActivity.
					PayConfig.resultXml = "";
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"").append(PayConfig.buildTag).append("\">").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantId>").append(PayConfig.orderMerchantId).append("</merchantId>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantOrderId>").append(PayConfig.orderId).append("</merchantOrderId>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<merchantOrderTime>").append(PayConfig.orderTime).append("</merchantOrderTime>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<respCode>0002</respCode>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("<respDesc>").append(activity.getResources().getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_payfail"))).append("</respDesc>").toString();
					PayConfig.resultXml = new StringBuilder(String.valueOf(PayConfig.resultXml)).append("</upomp>").toString();
					PayConfig.isDialogShown = false;
					PayConfig.failureText = new StringBuilder(String.valueOf(responseMsg.getRespDesc())).append("|").append(responseMsg.getRespCode()).toString();
					PayConfig.isWebCodeRequired = true;
					PayUserCreditActivity.getWebValidLayout(activity).setVisibility(View.VISIBLE);
					Intent intent = new Intent();
					intent.setClass(PayConfig.appContext, PayResultLoseActivity.class);
					PayConfig.currentActivity.startActivity(intent);
					PayConfig.currentActivity.finish();
				}
			}
		}
	}

	/**
	 * 异步任务执行，此处为http请求
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Delegates to submitPayment, so the network wait runs off the UI thread.
		return submitPayment((Integer[])params);
	}

	/**
	 * 异步任务执行完毕，进行数据后续处理
	 */
	@Override
	protected void onPostExecute(Object responseMsg) {
		// The result is always a PayResponse or null, because doInBackground only returns
		// submitPayment's value.
		handlePayResult((PayResponse)responseMsg);
	}
	
	/**
	 * 异步任务启动，显示加载提示
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PayConfig.cardHolderName = "payit";
		// Message type 2 with the loading text. handlePayResult dismisses this dialog when the
		// result arrives.
		PayUserCreditActivity.getMainDialogLayout(activity).addView(ResourceUtil.createDialogView(activity));
		ResourceUtil.setDialogMessage(2, PayConfig.currentActivity.getResources().getString(ResourceUtil.getResId(ResourceUtil.resContext, "string", "upomp_bypay_splash_loading")));
		ResourceUtil.showDialog();
	}
}
