/*
 * Binds the checked card to the user's account as an AsyncTask. bindCard builds its request from
 * PayConfig fields filled on earlier screens: credit cards send the expiry and the cvn2 input,
 * other cards an encrypted PIN, and the checkedCardType label is mapped to a two-digit code.
 * handleBindResult closes the loading dialog. On "0000" it copies the pay-side card fields into
 * the bind-side ones, opens OnUserBindCardResultActivity and finishes the current screen; "3022"
 * shows a session error and other codes show the server message.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardResultActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 *
 ******************************************
 *********逻辑处理( 前后台 ) 绑卡任务工程类********
 ******************************************
 */
public class BindCardTask extends AsyncTask{
	/**
	 * Supplies the cvn2 and PIN inputs and the resource strings used after success.
	 */
	final AuthBindCardActivity activity;
	
	//构造函数
	public BindCardTask(AuthBindCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected BindCardResult doInBackground(Object... params) {
		// Callers must pass an Integer[] array, since the raw varargs array is cast directly;
		// bindCard ignores its contents.
		return this.bindCard((Integer[])params);
	}
	
	/**
	 * 绑定银行卡
	 * @return 绑卡结果，无返回时为 null
	 * */
	protected BindCardResult bindCard (Integer... params) {
		//初始化
		PayConfig.cardPin = "";
		// All three fields start empty, so a credit card sends an empty PIN and other cards send
		// an empty validity and cvn2.
		PayConfig.cardValidity = "";
		PayConfig.cvn2 = "";
		
		// checkedCardType holds the card label set after card check. Credit cards send expiry plus the
		// credit-card input. Other cards send the password input instead.
		if (PayConfig.checkedCardType.equals("信用卡")) {
			//信用卡：月份 + 年份后两位
			PayConfig.cardValidity = PayConfig.monthOptions[PayConfig.monthIndex] + PayConfig.defaultYear.substring(2);
			PayConfig.cvn2 = AuthBindCardActivity.getCvn2Button(activity).getText().toString();
		} else {
			//其他卡，对输入内容加密
			PayConfig.cardPin = AuthBindCardActivity.getPinButton(activity).getText().toString();
			try {
				//使用Token,Nonce加密
				PayConfig.cardPin = CryptoHelper.encryptPin(PayConfig.cardPin, PayConfig.payPan, PayConfig.pinKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//组装形成cardType
		String cardType = "";
		// The labels map to "00", "01" and "02"; any other label, such as "未知卡", leaves cardType
		// empty in the request.
		if (PayConfig.checkedCardType.equals("信用卡")) {
			cardType = "00"; //信用卡
		} else if (PayConfig.checkedCardType.equals("借记卡")) {
			cardType = "01"; //借记卡
		} else if (PayConfig.checkedCardType.equals("储值卡")) {
			cardType = "02"; //储值卡
		}
		
		//构造绑卡请求包
		String requestMessage = ResourceUtil.buildBindCardRequest (
				PayConfig.cardPin,
				PayConfig.loginName,
				PayConfig.payPan,
				cardType, //卡类型
				PayConfig.cardValidity, //信用卡有效期
				PayConfig.cvn2);
		
		//接收返回
		HttpResult reply = ResourceUtil.postRequest("bindbankcard_tag", requestMessage);
		
		//清除返回数据
		PayConfig.replyBody = null;
		
		// A null reply maps to null, which handleBindResult shows as a link error.
		return reply == null ? null : reply.toBindCardResult();
	}
	
	@Override
	protected void onPreExecute() {
		// cardHolderName gets a fixed tag before the loading dialog appears; ChangeTelTask sets
		// "editinfo" at the same point.
		super.onPreExecute();
		//显示加载对话框，阻止用户触屏
		PayConfig.cardHolderName = "payit";
		ResourceUtil.showMessage(
				2,
				PayConfig.currentActivity.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
								"upomp_bypay_splash_loading")));
		ResourceUtil.showDialog();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleBindResult((BindCardResult) result);
	}
	
	protected void handleBindResult(BindCardResult result) {
		super.onPostExecute(result);
		
		// While isLinkingBank is set, the result is ignored and the dialog stays open.
		if (PayConfig.isLinkingBank)
			return;
		
		//关闭加载对话框
		ResourceUtil.dismissDialog();
		
		//绑卡
		//-- 1.返回信息过滤(判断网络 | 是否绑定成功，提示错误信息)
		//-- 2.填充信息
		//-- 3.跳转绑定成功界面
		if (PayConfig.isNetworkReady && PayConfig.currentActivity != null) {
			// Results are shown only while the network flag is set and an activity is current.
			if (result == null) {
				ResourceUtil.showMessage(
						0,
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_linkerror")));
				ResourceUtil.showDialog();
				return;
			} else if (result.getCode().equals("0000")) {
				//绑定成功，填充数据
				if (result.getCardType().equals("00")) {
					PayConfig.chosenCardType = activity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_debitcard"));
				} else {
					PayConfig.chosenCardType = activity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_creditcard"));
				}
				
				//填充卡信息
				PayConfig.bindBankName = PayConfig.payBankName;
				// The pay-side card data becomes the bound card, and pageIndex, isProtocolShown
				// and isBindAfterPay are set before the result screen opens.
				PayConfig.bindCardTypeName = PayConfig.checkedCardType;
				PayConfig.bindPan = PayConfig.payPan;
				PayConfig.bindPhone = PayConfig.mobileNumber;
				PayConfig.isProtocolShown = true;
				PayConfig.pageIndex = 1;
				PayConfig.bindResultText = activity.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_bindcard_win"));
				PayConfig.isBindAfterPay = true;
				
				//跳转至绑卡成功页面
				Intent intent = new Intent();
				intent.setClass(PayConfig.appContext, OnUserBindCardResultActivity.class);
				PayConfig.currentActivity.startActivity(intent);
				// The current screen is finished after it starts the result screen, so Back does
				// not return to it.
				PayConfig.currentActivity.finish();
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
				//其他情况
				ResourceUtil.showMessage(
						0,
						result.getMessage() + "|" + result.getCode());
				ResourceUtil.showDialog();
			}
		}
	}
	
}
