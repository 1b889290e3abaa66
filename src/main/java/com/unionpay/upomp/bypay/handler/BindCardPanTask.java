/*
 * Runs card-number authentication for the bind-card screen as an AsyncTask. bindCardPan reads the
 * card number and, if that field is enabled, the phone. It builds and encrypts a card-check
 * request, runs it on a new TaskExecutor and polls the shared PayConfig.replyBody until a reply
 * comes, the network flag drops, currentRequest is cleared or the wait runs out. handlePanResult
 * then closes the loading dialog and branches on the code: "0000" stores the returned card data in
 * PayConfig and chains BindCardSmsCodeTask, "3022" shows a session error, and null or any other
 * code shows a message and puts the verification-code area back into its loading state.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 *************************************
 * 绑卡卡号鉴权异步任务工程类 *********
 *************************************
 */
public class BindCardPanTask extends AsyncTask{

	/**
	 * The screen whose input fields are read in the background and whose verification-code views
	 * are updated afterwards.
	 */
	final OnUserBindCardPanActivity activity;

	//构造函数
	public BindCardPanTask(OnUserBindCardPanActivity activity){
		this.activity = activity;
	}

	@Override
	protected PayResult doInBackground(Object... params) {
		// The raw varargs array is cast straight to Integer[], so callers must pass an Integer[]
		// such as new Integer[0]; bindCardPan does not read its contents.
		return this.bindCardPan((Integer[])params);
	}

	@Override
	protected void onPreExecute() {
		// The matching dismissDialog call is in handlePanResult, after the background wait has
		// ended.
		ResourceUtil.showMessage(2,
				PayConfig.currentActivity.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
								"upomp_bypay_splash_loading")));
		ResourceUtil.showDialog();
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePanResult((PayResult) result);
	}

	/**
	 * 卡号鉴权
	 * 发送卡号信息，等待返回，超时或无效返回时为 null
	 * */
	protected PayResult bindCardPan(Integer... params) {
		//读取卡号
		String panText = OnUserBindCardPanActivity.getUserInputEdit(activity).getText().toString().replace(" ", "");
		// The space-free input is stored at once; on a "0000" reply handlePanResult replaces it
		// with the returned token.
		PayConfig.bindPan = panText;

		String cardPan = panText;
		if (PayConfig.bindPan != null && !PayConfig.bindPan.equals("") && (panText == null || panText.equals(""))) {
			cardPan = PayConfig.bindPan;
		}

		String cardPhone = OnUserBindCardPanActivity.getTelEdit(activity).getText().toString();

		// The phone is sent only while the activity reports its phone field enabled, so a disabled
		// field sends an empty string.
		if (!OnUserBindCardPanActivity.isPhoneEnabled(activity)) {
			cardPhone = "";
		}

		// 卡号去除空格
		cardPan = cardPan.replace(" ", "");
		String message = ResourceUtil.buildCardCheckRequest(cardPan, cardPhone, PayConfig.pendingPayToken);

		try {
			//加密 message
			message = ResourceUtil.encryptPayload(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request is also kept in currentRequest. If other code clears it, the wait below
		// ends at once.
		PayRequest request = PayConfig.currentRequest = ResourceUtil.createPayRequest(
				"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
				message);

		// The response is expected in PayConfig.replyBody, which the loop below polls.
		PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
		// A new executor is created for every call and kept in PayConfig.requestExecutor; the
		// request runs on its pool while this thread polls.
		PayConfig.requestExecutor.execute(request);

		//等待返回，每次500毫秒，最多240次
		int waits = 0;
		// Waits in 500 ms steps while no response has arrived and the network is ready. waits is
		// checked before it is raised, so up to 241 sleeps run, about 120.5 s.
		while (PayConfig.replyBody == null && PayConfig.isNetworkReady) {
			if (PayConfig.currentRequest != null && waits <= 240) {
				waits++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			// Reached when currentRequest was cleared elsewhere or waits passed 240; the request
			// slot is cleared and null is returned, which handlePanResult shows as a link error.
			PayConfig.currentRequest = null;
			// The stamp holds minutes, seconds and milliseconds, so a timeout at 10:07:05.042
			// stores "0705042".
			PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
			return null;
		}

		//解析返回信息
		if (!ResourceUtil.isValidResponse(PayConfig.replyBody)) {
			PayConfig.replyBody = null;
			return null;
		} else {
			Dispatcher.tag = "bankinfo_tag";
			PayResult result = ((HttpResult)Dispatcher.parse(PayConfig.replyBody, new HttpResult())).toPayResult();
			// Clearing replyBody after parsing makes the next polling loop wait for a new
			// response.
			PayConfig.replyBody = null;
			return result;
		}

	}

	//卡号鉴权结果处理
	protected void handlePanResult(PayResult result) {
		// While PayConfig.isLinkingBank is set, the result is ignored and the loading dialog is
		// left open.
		if (PayConfig.isLinkingBank)
			return;

		//关闭加载对话框
		ResourceUtil.dismissDialog();

		if ( PayConfig.currentActivity != null) {
			//返回结果处理
			//-- 展示结果信息
			//-- 修改按钮状态
			if (result == null) {
				// A null result covers both a timeout and an invalid reply; the user sees the link
				// error and the verification code becomes required again.
				ResourceUtil.showMessage(0,
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_linkerror")));
				ResourceUtil.showDialog();

				// 设置状态为未读取
				OnUserBindCardPanActivity.setWebValidCodeRequired(activity, true);
				OnUserBindCardPanActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);
				OnUserBindCardPanActivity.getWebValidCodeImage(activity).setVisibility(View.GONE);
				OnUserBindCardPanActivity.getWebValidCodeProgress(activity).setVisibility(View.VISIBLE);
				ResourceUtil.toggleLoading(OnUserBindCardPanActivity.getWebValidCodeImage(activity), OnUserBindCardPanActivity.getWebValidCodeProgress(activity));
				return;
			} else if (result.getCode().equals("0000")) {
				// Success hides the verification-code area and marks it as not required.
				OnUserBindCardPanActivity.setWebValidCodeRequired(activity, false);
				OnUserBindCardPanActivity.getWebValidCodeLayout(activity).setVisibility(View.GONE);

				// 填充数据
				PayConfig.bindPan = result.getToken();
				PayConfig.bindBankName = result.getBankName();

				// The raw type code is kept in checkedCardType; "00" gives the credit-card label,
				// and every other code, unknown ones included, gives the debit-card label.
				PayConfig.checkedCardType = result.getCardTypeCode();
				if (PayConfig.checkedCardType.equals("00")) {
					PayConfig.bindCardTypeName = "信用卡";
				} else {
					PayConfig.bindCardTypeName = "借记卡";
				}
				PayConfig.canRequestSms = false;

				// State is cleared before BindCardSmsCodeTask is chained.
				ResourceUtil.clearState();
				new BindCardSmsCodeTask(activity).execute(new Integer[0]);
			} else if (result.getCode().equals("3022")) {
				//会话过期
				ResourceUtil.showErrorDialog(
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_error")),
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_sessionhint")));
			} else {
				// Other codes reset the verification-code views the same way a null result does,
				// but the message shown is the server's own text.
				OnUserBindCardPanActivity.getWebValidCodeImage(activity).setVisibility(View.GONE);
				OnUserBindCardPanActivity.getWebValidCodeProgress(activity).setVisibility(View.VISIBLE);
				ResourceUtil.toggleLoading(OnUserBindCardPanActivity.getWebValidCodeImage(activity), OnUserBindCardPanActivity.getWebValidCodeProgress(activity));

				// 设置状态为未读取
				OnUserBindCardPanActivity.setWebValidCodeRequired(activity, true);
				OnUserBindCardPanActivity.getWebValidCodeLayout(activity).setVisibility(View.VISIBLE);

				ResourceUtil.showMessage(0, result.getMessage());
				ResourceUtil.showDialog();
			}
		}
	}

}
