/*
 * Starts a payment through CTEStoreSDKActivity and turns that activity's result into a native
 * pay-finished call. onSDKPayment builds an instance. Its constructor splits the product ID into
 * key, ID and code, and keeps the first part of the order ID. It then calls payOrder, which
 * launches the store activity with REQUEST_CODE_CTESTORE_PAY_ORDER. Android delivers the result to
 * the launching activity, so that activity has to hand it to the static onActivityResult. That
 * method needs no instance and reads only the returned extras.
 */
package com.cybelix.game.client.payment.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PayOrderManager;
import com.cybelix.game.client.payment.PaymentNativeExports;

public class CTEStorePaySDK {
    private static final String TAG = CTEStorePaySDK.class.getSimpleName();
    private static final boolean TESTFLAG = false;
    private String APPID = null, APPKEY = null, APPCODE = null;
    private String orderId = null;
    /**
     * Resolved once, at class load, from the provider named "PayOrder_CTEStore"; the same lookup
     * supplies the provider argument in onActivityResult.
     */
    public static final int REQUEST_CODE_CTESTORE_PAY_ORDER = PaymentSetting.getSharedInstance().getProviderByName("PayOrder_CTEStore");

    private final Activity context;
    private final BuyInfo buyItem;

    /**
     * paySerialNo is not used; the constructor does all the work, including launching the
     * activity, so the new object is not kept.
     */
    public static void onSDKPayment(final Activity context, int paySerialNo, BuyInfo buyItem) {
        new CTEStorePaySDK(context, buyItem);
    }
    
    /**
     * Scans from the last character to the first and stops at the first non-digit; an empty string
     * returns true, and null throws NullPointerException.
     */
    public static boolean isNumeric(String number){
    	int size = number.length();
    	for(int i = size; --i >= 0;){
    		if(!Character.isDigit(number.charAt(i))){
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Construct a pay object.
     *
     * @param context
     */
    public CTEStorePaySDK(final Activity context, BuyInfo buyItem) {
        this.buyItem = buyItem;
        this.context = context;
        
        String productID = buyItem.getProductId();
        // The product ID needs at least three parts, or indexing throws out of the constructor
        // before any activity starts.
        String[] appParts =  PayOrderManager.PRODUCT_ID_SPLITTER.split(productID);
        APPKEY = appParts[0];
        APPID = appParts[1];
        APPCODE = appParts[2];

        // Only the text before the first order ID separator is sent as the request ID.
        orderId = PayOrderManager.ORDER_ID_SPLITTER.split(buyItem.getOrderId())[0];
        
        Log.d(TAG, "CTEStore test key: %s", String.valueOf(TESTFLAG));
        Log.d(TAG, "CTEStore appid: %s", APPID);
        Log.d(TAG, "CTEStore appCode: %s", APPCODE);
        payOrder();
    }
    
    private void payOrder() {
        Intent intent = new Intent();
        intent.setClass(context, CTEStoreSDKActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("appcode", APPCODE);

        bundle.putBoolean("ScreenHorizontal", false); // 屏幕方向
        bundle.putString("channelId", "123"); // 渠道id
        bundle.putString("chargeName", this.buyItem.getProductName()); // 商品名称
        bundle.putInt("priceType", 0); // 价格类型
        // The total is unit price times count, to two decimals and in the default locale, e.g. 1.5
        // × 3 gives "4.50".
        bundle.putString("price", String.format("%.2f", this.buyItem.getProductPrice() * this.buyItem.getCount())); // 商品价格
        // Checked only when assertions are enabled; the order ID is passed on unchanged either
        // way.
        assert orderId.length() <= 16 && isNumeric(orderId);
        bundle.putString("requestId", orderId);//订单号
        intent.putExtras(bundle);
        // The request code lets the returned result be matched to this provider.
        context.startActivityForResult(intent, REQUEST_CODE_CTESTORE_PAY_ORDER);
    }
    
    public static void onActivityResult(int requestCode, int resultCode,final Intent data){
    	// Backing out of the store gives no intent or no extras: that is reported as cancelled (code 3).
    	Bundle bundle = data == null ? null : data.getExtras();
		int code = bundle == null ? 3 : bundle.getInt("resultCode");
		// Result code 0 maps to 16777216, 3 maps to 2, and any other value maps to 1, each sent
		// with the provider number.
		if (code == 0) {
			PaymentNativeExports.onPayFinishedSafe(PaymentSetting.getSharedInstance().getProviderByName("PayOrder_CTEStore"), 
					16777216);
		} else if (3 == code) {
			PaymentNativeExports.onPayFinishedSafe(PaymentSetting
					.getSharedInstance().getProviderByName("PayOrder_CTEStore"),
							2);
		} else {
			Log.e("pay-failue","CTEStore pay failed!!!");
			PaymentNativeExports.onPayFinishedSafe(PaymentSetting
					.getSharedInstance().getProviderByName("PayOrder_CTEStore"),
							1);
		}
    }
}
