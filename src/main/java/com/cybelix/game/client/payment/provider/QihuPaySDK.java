/*
 * Runs an in-app purchase through the 360 game center SDK for one BuyInfo item. Creating an
 * instance starts the flow at once: it reuses a stored login or asks the SDK to log in, then
 * builds a QihooPayInfo from the item. That info is copied into a Bundle on an Intent aimed at
 * ContainerActivity, which is handed to Matrix.invokeActivity. The SDK answers through
 * mPayCallback, which parses the JSON reply and reports the outcome for the PayOrder_QIHUBilling
 * provider through PaymentNativeExports.
 */
package com.cybelix.game.client.payment.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.cybelix.game.android.app.AppUtils;
import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PaymentNativeExports;
import com.cybelix.game.client.payment.login.QihuUserLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class QihuPaySDK {
	private static final String TAG = QihuPaySDK.class.getSimpleName();
	
	private final Context context;
	private final BuyInfo buyItem;
	/**
	 * Built once, when the class is first loaded, from the notify server and app id in
	 * CommonSettings. Those settings must be in place before this class is first used, and later
	 * changes to them are not picked up.
	 */
	private static final String NOTIFY_URL = CommonSettings.getSharedInstance().getPaymentNotifyServer() + "/api/" +
			CommonSettings.getSharedInstance().getPaymentNotifyAppId() + "/qihu/confirmorder.text";

	/**
	 * paymentType is not read. The new instance is not kept, because its constructor starts the
	 * payment itself.
	 */
	public static void onSDKPayment(Activity activity, int paymentType, BuyInfo buyInfo) {
		new QihuPaySDK(activity, buyInfo);
	}
	
	public QihuPaySDK(Activity context, BuyInfo buyInfo) {
		this.context = context;
		this.buyItem = buyInfo;
		
		doSdkPay();
	}
	
	/**
	 * When checkLoginInfo passes, the stored token and uid go straight to startPay. Otherwise
	 * doSdkLogin is asked to log in, and the listener passes the token and user id it receives on
	 * to startPay.
	 */
	private void doSdkPay() {
		final QihuUserLogin qihuLogin = QihuUserLogin.getInst(this.context, new QihuUserLogin.OnQihuLoginListener() {
				@Override
				public void onLogin(boolean loginSuccess, String accessToken, String userid) {
					startPay(accessToken, userid);
				}			
			});
		
		if(qihuLogin.checkLoginInfo()) {
			startPay(qihuLogin.getAccessToken(), qihuLogin.getUid());
		} else
			qihuLogin.doSdkLogin(true, true);
	}
	
	private void startPay(String accessToken, String qihooUserId) {
		  /**
         * 设置支付参数
         */
        QihooPayInfo mQihooPayInfo = new QihooPayInfo();

        /**
         * 设置参与用户信息
         */
        mQihooPayInfo.setAccessToken(accessToken);
        mQihooPayInfo.setQihooUserId(qihooUserId);
        // The amount is sent as a string: the price truncated to an int, times 100, times the
        // count, so a price of 6 with a count of 2 gives "1200".
        mQihooPayInfo.setMoneyAmount(String.valueOf(((int)buyItem.getProductPrice()) * 100 * buyItem.getCount()));
        mQihooPayInfo.setExchangeRate("10000");
        mQihooPayInfo.setProductName(buyItem.getProductName());
        mQihooPayInfo.setProductId(buyItem.getProductId());

        /**
         * 设置回调地址
         * 360会调用
         * 将信息发送到此地址
         */
        mQihooPayInfo.setNotifyUri(NOTIFY_URL);
        
        Log.w("CallbackServerURL: %s.", NOTIFY_URL);
        
        mQihooPayInfo.setAppName(AppUtils.getAppName(context));
        mQihooPayInfo.setAppUserName(buyItem.getPlayerName());
        mQihooPayInfo.setAppUserId(String.valueOf(buyItem.getPlayerId()));
        mQihooPayInfo.setAppExt1("");
        mQihooPayInfo.setAppExt2("");
        mQihooPayInfo.setAppOrderId(buyItem.getOrderId());

        /** 支持的支付方式，如果定制方式，请修改此处 */
        String[] mPayTypes = new String[]{"zfb", "MOBILE_CARD", "JCARD", "360bi", "BANK_QUICKPAY", "MOBILE_WEIXIN"};
        mQihooPayInfo.setPayTypes(mPayTypes);
        Intent intent = getPayIntent(true, mQihooPayInfo);
        // function_code 1025 ends up both inside the bundle from getPayIntent and as a direct
        // extra here.
        intent.putExtra("function_code", 1025);
        Matrix.invokeActivity(this.context, intent, mPayCallback);
	}
	
	 /** 不论横屏还是竖屏，使用一套界面，isLandScape为true */
    private Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooPayInfo) {
        // Copies each QihooPayInfo field into the Bundle under a fixed key and resets the payment
        // types to the same six codes, so the returned Intent carries the whole request for
        // ContainerActivity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("access_token", qihooPayInfo.getAccessToken());
        bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
        bundle.putString("amount", qihooPayInfo.getMoneyAmount());
        bundle.putString("rate", qihooPayInfo.getExchangeRate());
        bundle.putString("product_name", qihooPayInfo.getProductName());
        bundle.putString("product_id", qihooPayInfo.getProductId());
        bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
        bundle.putString("app_name", qihooPayInfo.getAppName());
        bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
        bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
        bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
        bundle.putString("app_ext_2", qihooPayInfo.getAppExt2());
        bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());

        String[] mPayTypes = new String[]{"zfb", "MOBILE_CARD", "JCARD", "360bi", "BANK_QUICKPAY", "MOBILE_WEIXIN"};
        qihooPayInfo.setPayTypes(mPayTypes);
        bundle.putStringArray("pay_type_definition", qihooPayInfo.getPayTypes());
        bundle.putInt("function_code", 1025);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	
	/**
	 * Receives the SDK result as a JSON string. Empty or null data ends the callback without
	 * reporting anything.
	 */
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {

            if (TextUtils.isEmpty(data)) {
                return;
            }

            Log.d(TAG, "mPayCallback, data is " + data);

            JSONObject json;
            try {
                json = new JSONObject(data);
                // error_code and error_msg must both be present. Otherwise a JSONException is
                // thrown, the catch only prints the stack trace, and nothing is reported.
                int errorCode = json.getInt("error_code");
                json.getString("error_msg");

                String msg = "";
                msg = String.format("Qihu Payment result:%d", errorCode);

                Log.i(TAG, msg);
                // Only codes 0, -1 and 1 reach PaymentNativeExports, mapped to 16777216, 2 and 1
                // in that order. 4010201 and 4009911 only show a re-login toast, and any other
                // code is just logged.
                if(errorCode == 0){        // 支付成功
                	PaymentNativeExports.onPayFinishedSafe(PaymentSetting.getSharedInstance()
            				.getProviderByName("PayOrder_QIHUBilling"), 16777216);
                } else if(errorCode == -1) {// 取消支付
                	PaymentNativeExports.onPayFinishedSafe(PaymentSetting.getSharedInstance()
            				.getProviderByName("PayOrder_QIHUBilling"), 2);
                } else if(errorCode == 1) { // 支付失败
                	PaymentNativeExports.onPayFinishedSafe(PaymentSetting.getSharedInstance()
            				.getProviderByName("PayOrder_QIHUBilling"), 1);
                } else if ( errorCode == 4010201 ) {//access token过期
                  Toast.makeText(context, "支付失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else if ( errorCode == 4009911 ) {
                   Toast.makeText(context, "支付失败，请重新登录", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
           }
        };
	
}
