/*
 * Authenticates the card number entered on the pay screen as an AsyncTask, using the same request,
 * new-executor and 500 ms polling scheme as the bind-card check. payMain falls back to the saved
 * lastPan when the field is empty. On "0000", handlePayResult stores the returned token and bank
 * name, turns the type code into the card-type label that BindCardTask later maps back, saves the
 * user setting and chains PayMainTask. A null result or any other failing code resets the captcha
 * views and shows an error, and "3022" shows a session error.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 **************************************
 * 支付页，卡号鉴权任务 *******
 **************************************
 */
public class PayMainCardCheckTask extends AsyncTask{

	/**
	 * Supplies the card and phone inputs and the captcha state that is changed on failure.
	 */
	final PayMainActivity activity;

	//构造函数
	public PayMainCardCheckTask(PayMainActivity activity){
		this.activity = activity;
	}

	@Override
	protected PayResult doInBackground(Object... params) {
		// Callers must pass an Integer[] array because of the direct cast; payMain does not read
		// it.
		return this.payMain((Integer[])params);
	}

	@Override
	protected void onPreExecute() {
		//显示加载对话框，阻止用户触屏
		ResourceUtil.showMessage(2, PayConfig.currentActivity
				.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_splash_loading")));
		ResourceUtil.showDialog();
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePayResult((PayResult) result);
	}

	/**
	 * 卡号鉴权
	 * 返回鉴权结果，超时或无效返回时为 null
	 * */
	protected PayResult payMain (Integer... params) {
		String cardNumber;

		//组装数据包
		String telephoneNumber = "";
		cardNumber = PayMainActivity.getUserInputEdit(activity).getText().toString();
		//输入为空时使用已保存的卡号
		if (cardNumber.equals("")) {
			cardNumber = PayConfig.lastPan.replace(" ", "");
		} else {
			// A typed number is stripped of spaces, so "1234 5678" becomes "12345678", and it is
			// kept in both payPan and lastPan for the next empty-field fallback.
			cardNumber = cardNumber.replace(" ", "");
			PayConfig.payPan = cardNumber;
			PayConfig.lastPan = cardNumber;
		}

		String tempPhone = PayMainActivity.getUserTelInput(activity).getText().toString();
		// The phone is read in any case but sent only when the phone field is enabled; otherwise
		// it stays empty.
		if (PayMainActivity.isPhoneEnabled(activity)) {
			telephoneNumber = tempPhone;
		}

		// 信息加密
		String message = ResourceUtil.buildCardCheckRequest(cardNumber, telephoneNumber, PayConfig.pendingPayToken);

		try {
			message = ResourceUtil.encryptPayload(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request is also kept in currentRequest. The wait below ends once that is cleared.
		PayRequest request = PayConfig.currentRequest = ResourceUtil.createPayRequest(
				"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
				message);

		//线程包装数据内容并发送
		PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
		PayConfig.requestExecutor.execute(request);

		//等待返回，每次500毫秒，最多240次
		int waits = 0;
		while (PayConfig.replyBody == null && PayConfig.isNetworkReady) {
			// waits is tested before it grows, so each value from 0 through 240 allows one 500 ms
			// sleep: up to 241 sleeps, about 120.5 s.
			if (PayConfig.currentRequest != null && waits <= 240) {
				waits++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			// Reached when currentRequest was cleared elsewhere or the wait ran out; the slot is
			// cleared, a minutes-seconds-milliseconds stamp such as "0705042" is stored, and null
			// is returned.
			PayConfig.currentRequest = null;
			PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
			return null;
		}

		// No reply (the network was stopped) gives null; invalid replies are dropped and the slot
		// cleared, so the next request does not see them.
		if (PayConfig.replyBody == null || !ResourceUtil.isValidResponse(PayConfig.replyBody)) {
			PayConfig.replyBody = null;
			return null;
		} else {
			Dispatcher.tag = "bankinfo_tag";
			PayResult result = ((HttpResult)Dispatcher.parse(PayConfig.replyBody, new HttpResult())).toPayResult();
			PayConfig.replyBody = null;
			return result;
		}
	}

	protected void handlePayResult(PayResult result) {
		// While isLinkingBank is set, the result is ignored and no views change.
		if (PayConfig.isLinkingBank)
			return;

		if ( PayConfig.isNetworkReady && PayConfig.currentActivity != null) {
			// A null result, from a timeout or a bad reply, shows the link error and puts the
			// captcha view into its loading state.
			if (result == null) {
				ResourceUtil.showMessage(0,
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_linkerror")));
				ResourceUtil.showDialog();

				// 设置状态为未读取
				PayMainActivity.getCaptchaView().setVisibility(View.GONE);
				PayMainActivity.getCaptchaProgress().setVisibility(View.VISIBLE);
				ResourceUtil.toggleLoading(PayMainActivity.getCaptchaView(), PayMainActivity.getCaptchaProgress());
				return;
			} else if (result.getCode().equals("0000")) {
				//卡鉴权成功，填充卡信息
				PayConfig.payPan = result.getToken();
				PayConfig.payBankName = result.getBankName();
				// The labels set here are mapped back to "00", "01" and "02" by BindCardTask. An
				// unknown code leaves isStoredValueCard unchanged.
				if (result.getCardTypeCode().equals("00")) {
					PayConfig.checkedCardType = "信用卡";
				} else if (result.getCardTypeCode().equals("01")) {
					PayConfig.checkedCardType = "借记卡";
					PayConfig.isStoredValueCard = false;
				} else if (result.getCardTypeCode().equals("02")) {
					PayConfig.checkedCardType = "储值卡";
					PayConfig.isStoredValueCard = true;
				} else {
					// An unknown code gives the label "未知卡", for which BindCardTask sends an empty
					// card type.
					PayConfig.checkedCardType = "未知卡";
				}
				// After each successful check, the "user" setting is saved as "true" under
				// userOnUserKey.
				ResourceUtil.saveSetting(PayConfig.userOnUserKey, "user", "true");

				ResourceUtil.clearState();
				new PayMainTask(activity).execute(new Integer[0]);
			} else if (result.getCode().equals("3022")) {
				//会话失效
				ResourceUtil.showErrorDialog(
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_error")),
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_sessionhint")));
			} else {
				// Other codes reset the captcha views, mark the captcha as required again and show
				// the server's message without its code.
				PayMainActivity.getCaptchaView().setVisibility(View.GONE);
				PayMainActivity.getCaptchaProgress().setVisibility(View.VISIBLE);
				ResourceUtil.toggleLoading(PayMainActivity.getCaptchaView(), PayMainActivity.getCaptchaProgress());

				// 设置状态为未读取
				PayMainActivity.setUserCaptchaRequired(activity, true);
				PayMainActivity.getUserCaptchaLayout(activity).setVisibility(View.VISIBLE);

				//其他情况
				ResourceUtil.showMessage(0, result.getMessage());
				ResourceUtil.showDialog();
			}
		}
	}

}
