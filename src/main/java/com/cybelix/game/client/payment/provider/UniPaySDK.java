/*
 * Pays for an item through the dcLoader Utils payment SDK and reports the result to native code.
 * onSDKPayment builds an instance whose constructor splits the product ID into five parts and
 * keeps the first part of the order ID. The constructor initialises the SDK once per process,
 * guarded by the static initFlag, and then calls doSdkPay. doSdkPay sets the notify URL and starts
 * the payment with the inner listener, which moves to the UI thread and maps the result code to a
 * native pay-finished call. getExtendStr stands apart: it builds a MAC, padded IP and asset text
 * string from the app context.
 */
package com.cybelix.game.client.payment.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cybelix.game.android.app.AppConfig;
import com.cybelix.game.android.app.AppUtils;
import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.StringUtils;
import com.cybelix.game.android.utils.UIThread;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PayOrderManager;
import com.cybelix.game.client.payment.PaymentNativeExports;
import com.unicom.dcLoader.Utils;

public class UniPaySDK {
    static final String TAG = UniPaySDK.class.getSimpleName();
    /**
     * Built at class load from the configured notify server and app ID, followed by a fixed
     * order-confirmation path.
     */
    private static final String NOTIFY_URL = CommonSettings.getSharedInstance().getPaymentNotifyServer() + "/api/" + CommonSettings.getSharedInstance().getPaymentNotifyAppId() + "/newltwgame/confirmorder.xml";
    private final Activity context;
    private final BuyInfo buyItem;
    private static final String COMPANY = "Sample Studio";
    private static final String PHONE = "000-00000000";
    private String appid = "";
    private String cpid = "";
    private String prmCode = "";
    private String vacCode = "";
    private String customCode = "";
    private String orderId = null;

    public static void onSDKPayment(final Activity context, int iPayEntry,
            BuyInfo buyItem) {
        new UniPaySDK(context, buyItem);
    }

    public UniPaySDK(final Activity context, BuyInfo buyItem) {
        this.context = context;
        this.buyItem = buyItem;
        // Parse errors are only printed: fields set before the failure keep their values, the rest
        // stay empty, and orderId stays null if its split is not reached.
        try {
            String productID = buyItem.getProductId();
            String[] appParts = PayOrderManager.PRODUCT_ID_SPLITTER.split(productID);
            appid = appParts[0];
            cpid = appParts[1];

            prmCode = appParts[2];
            vacCode = appParts[3];
            Log.e(TAG, vacCode);
            customCode = appParts[4];

            orderId = PayOrderManager.ORDER_ID_SPLITTER.split(buyItem.getOrderId())[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Initialisation uses the first item's appid, prmCode and cpid, and later instances skip
        // it; its listener only logs.
        if (initFlag == false) {
            initFlag = true;
            String appName = AppUtils.getAppName(this.context);
            Utils.getInstances().init(this.context, appid, prmCode, cpid, COMPANY, PHONE,
                    appName, new Utils.UnipayPayResultListener() {
                        @Override
                        public void PayResult(String pszOrderID, int iResult, int iRetCode, String payType) {
                            Log.i("unipay init", "flag=" + iResult + ";code="
                                    + pszOrderID + ";error=" + payType);
                        }
                    });

        }
        // Payment starts right after init is requested, without waiting for the init listener.
        doSdkPay();
    }

    /**
     * Static, so once set it stays true for every later instance.
     */
    private static boolean initFlag = false;

    private void doSdkPay() {
        String orderName = this.buyItem.getProductName();

        // A length other than 24 is only logged; longer IDs are cut to 24 and shorter ones are
        // sent unchanged, e.g. 30 characters keep the first 24 while 20 stay 20.
        if (orderId.length() != 24) {
            Log.e(TAG, "unipay orderId must be 24 bytes!");
        }
        orderId = orderId.length() > 24 ? orderId.substring(0, 24) : orderId;
        // Checked only when assertions are enabled.
        assert orderId.length() == 24;

        // The subject is the total price to two decimals in the default locale, e.g. 2.00 × 5
        // gives "10.00".
        String subject = String.format("%.2f", this.buyItem.getProductPrice() * this.buyItem.getCount());
        // The notify URL is set again before each payment, not only at init.
        Utils.getInstances().setBaseInfo(this.context, true, false, NOTIFY_URL);
        Utils.getInstances().pay(this.context, vacCode, customCode, orderName, subject, orderId,
                AppUtils.getDeviceId(context), Utils.VacMode.single,
                new UnipayReuslt());
    }

    /**
     * A new listener is created per payment, and its result is handled on the UI thread.
     */
    class UnipayReuslt implements Utils.UnipayPayResultListener {

        @Override
        public void PayResult(final String pszOrderID, final int iResult, int arg2, final String payType) {

            UIThread.run(new Runnable() {
                @Override
                public void run() {

                    Log.i("unipay", "flag=" + iResult + ";code="
                            + pszOrderID + ";error=" + payType);
                    // Results 1 and 21 map to 16777216, 3 maps to 2, and anything else maps to 1,
                    // each with the provider looked up by name.
                    switch (iResult) {
                        case 1:
                        case 21:
                            PaymentNativeExports.onPayFinishedSafe(
                                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_UniPay"),
                                    16777216);
                            break;
                        case 3:
                            PaymentNativeExports.onPayFinishedSafe(
                                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_UniPay"),
                                    2);
                            break;
                        default:
                            // 充值失败
                            Log.e(TAG, "UniPay failed with code:" + String.valueOf(iResult));
                            PaymentNativeExports.onPayFinishedSafe(
                                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_UniPay"),
                                    1);
                                    
                            break;
                    }
                }
            });
        }
    }

    public static String getExtendStr() {
        Context context = AppConfig.getInstance().getAppContext();
        String mac = AppUtils.getLocalMacAddress(context);
        mac = TextUtils.isEmpty(mac) ? "" : mac.replace(":", "").toLowerCase();
        String ip = AppUtils.getIpAddress(context);
        // each octet padded to 3 digits
        String ipTrip3 = "";
        if (!TextUtils.isEmpty(ip)) {
            String[] ipp = ip.split("\\.");
            for (int ii = 0; ii < ipp.length; ++ii) {
                ipTrip3 += String.format("%03d", Integer.parseInt(ipp[ii]));
            }
        }
        String sdkV = StringUtils.loadFromAssets(AppConfig.getInstance().getAppContext(), "premessable.txt").trim();
        return String.format("%s|%s|%s", mac, ipTrip3, sdkV);
    }
}
