/*
 * Changes the user's reserved phone number as an AsyncTask. editInfo reads the new number, the
 * verification code and the formatTel-formatted text of the view from getLoginPswButton. It posts
 * them with loginName and the old number held in pendingPhone, then clears replyBody.
 * handleEditResult closes the dialog and branches on the code: "0000" stores the returned token as
 * loginName and, when a number came back, saves it and moves to OnUserUserManageActivity. The
 * failure codes other than "3022" clear the verification-code input, and "5309" also resets the
 * card selection.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserUserManageActivity;
import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 *
 *******************************************************
 * 修改手机号任务工程类 ************
 *******************************************************
 */
public class ChangeTelTask extends AsyncTask {
	/**
	 * Supplies the login password view and the resource strings; the new-number and code fields
	 * are read through static getters instead.
	 */
	final changeTelActivity activity;
	
	public ChangeTelTask(changeTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected EditInfoResult doInBackground(Object... params) {
		// Callers must pass an Integer[] array, because the varargs array is cast directly.
		return this.editInfo((Integer[]) params);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		PayConfig.cardHolderName = "editinfo"; //编辑信息的标签
		ResourceUtil.showMessage(2, PayConfig.currentActivity
				.getResources().getString(
						ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_splash_loading")));
		
		ResourceUtil.showDialog();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleEditResult((EditInfoResult) result);
	}
	
	/**
	 * 发送信息，修改预留手机号
	 * 0000 成功
	 * 5309 失败，清除已选数据
	 * 3022 会话过期
	 * */
	protected EditInfoResult editInfo(Integer... params) {
		String phone = ResourceUtil.formatTel(changeTelActivity.getLoginPswButton(activity).getText().toString());
		String newTel = changeTelActivity.getNewTelNumEdit().getText().toString();
		String verifyCode = changeTelActivity.getValidCodeEdit().getText().toString();
		
		//组装Request包
		String requestMessage = ResourceUtil.buildEditInfoRequest(
				PayConfig.loginName,
				phone,
				PayConfig.pendingPhone, // 原手机号
				newTel,
				verifyCode);
		
		//上送数据，获得返回数据包
		HttpResult reply = ResourceUtil.postRequest("editinfo_tag", requestMessage);
		
		// The shared reply slot is emptied once postRequest returns.
		PayConfig.replyBody = null;
		
		return reply == null ? null : reply.toEditInfoResult();
	}
	
	/**
	 * 处理返回结果
	 * -- 失败( 提示错误信息 )
	 * -- 成功( 更改手机号，提示更改成功 )
	 * */
	protected void handleEditResult(EditInfoResult result) {
		super.onPostExecute(result);
		
		// While isLinkingBank is set, the result is ignored and the dialog stays open.
		if (PayConfig.isLinkingBank)
			return;
		
		//关闭加载对话框
		ResourceUtil.dismissDialog();
		
		// Nothing is shown unless the network flag is set and an activity is current.
		if (PayConfig.isNetworkReady && PayConfig.currentActivity != null) {
			if (result == null) {
				//错误返回，弹出错误信息
				ResourceUtil.showMessage(
						0,
						PayConfig.currentActivity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_linkerror")));
				ResourceUtil.showDialog();
			} else {
				Intent intent = new Intent();
				if (result.getCode().equals("0000")) {
					// The login name is stored before the phone check, so later requests use it on
					// both paths.
					PayConfig.loginName = result.getToken();
					//手机号为null，则提示失败，不更改数据
					if (result.getMobileNumber() == null) {
						// A "0000" reply without a mobile number counts as a failure: the code
						// input is cleared and the stored numbers stay unchanged.
						changeTelActivity.clearValidCode();
						ResourceUtil.showMessage(
								0,
								PayConfig.currentActivity.getResources().getString(
										ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
												"upomp_bypay_editinfoactivity_changetelfail"))
												+ "\n" + result.getMessage());
						ResourceUtil.showDialog();
						
					} else {
						//Toast 修改成功
						ResourceUtil.showToast(activity.getResources().getString(
								ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
										"upomp_bypay_editinfoactivity_changetelsucceed")));
						
						//修改结果
						PayConfig.pendingPhone = PayConfig.mobileNumber = PayConfig.phoneNumber = result.getMobileNumber();
						
						//跳转至用户管理页面
						intent.setClass(PayConfig.appContext, OnUserUserManageActivity.class);
						PayConfig.currentActivity.startActivity(intent);
						// The edit screen is finished after the manage screen starts.
						PayConfig.currentActivity.finish();
					}
				} else if (result.getCode().equals("5309")) {
					// isCardSaved is set and both selection indexes go back to 0 before the error
					// appears as message|code.
					PayConfig.isCardSaved = true;
					//清除选择的卡数据
					PayConfig.selectedIndex = 0;
					PayConfig.selectedBankIndex = 0;
					changeTelActivity.clearValidCode();
					ResourceUtil.showMessage(0, result.getMessage() + "|" + result.getCode());
					ResourceUtil.showDialog();
				} else if ( result.getCode().equals("3022")) {
					//会话过期
					ResourceUtil.showErrorDialog(
							PayConfig.currentActivity.getResources().getString(
									ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
											"upomp_bypay_error")),
							PayConfig.currentActivity.getResources().getString(
									ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
											"upomp_bypay_sessionhint")));
				} else {
					//其他错误信息
					changeTelActivity.clearValidCode();
					// Unlike "5309", the other codes keep the current card selection.
					ResourceUtil.showMessage(0, result.getMessage() + "|" + result.getCode());
					ResourceUtil.showDialog();
				}
			}
		}
	}
	
}
