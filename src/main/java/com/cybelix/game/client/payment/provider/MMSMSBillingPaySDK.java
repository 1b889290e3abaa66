/*
 * Pays for an item through the SMSPurchase SMS billing SDK, using one shared instance that is also
 * the SDK's listener. payOrder stores the activity and item and splits the product ID into app ID,
 * key and code. On the first call it shows a progress dialog and initialises the SDK; onInitFinish
 * later dismisses the dialog and places the order, while later calls order at once.
 * onBillingFinish maps the SDK result code to a native pay-finished call. Activity, item and codes
 * live in fields, so a new payOrder replaces what a pending callback will read.
 */
package com.cybelix.game.client.payment.provider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.cybelix.game.android.douniu.R;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.android.utils.UIThread;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PayOrderManager;
import com.cybelix.game.client.payment.PaymentNativeExports;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MMSMSBillingPaySDK implements OnSMSPurchaseListener {
    private static final String TAG = MMSMSBillingPaySDK.class.getSimpleName();

    private SMSPurchase mPurchase;
    private ProgressDialog mProgressDialog;
    private Activity mActivity;
    BuyInfo buyItem = null;
    private String APPID = null, APPKEY = null, APPCODE = null;

    /**
     * iPayEntry is not used.
     */
    public static void onSDKPayment(final Activity context, int iPayEntry,
            BuyInfo buyItem) {
        getInstance().payOrder(context, buyItem);
    }

    private static MMSMSBillingPaySDK iapPayment;

    /**
     * Creates the single instance on first call and returns the same one afterwards, so SDK
     * callbacks always reach the object that holds the current item.
     */
    public static MMSMSBillingPaySDK getInstance() {
        if (iapPayment == null) {
            iapPayment = new MMSMSBillingPaySDK();

        }
        return iapPayment;
    }

    public void payOrder(Activity activity, BuyInfo buyItem) {
        mActivity = activity;
        this.buyItem = buyItem;

        String productId = buyItem.getProductId();
        String[] appParts = PayOrderManager.PRODUCT_ID_SPLITTER.split(productId);
        // With fewer than three parts nothing happens: no dialog, no order and no pay-finished
        // call.
        if (appParts.length >= 3) {
            APPID = appParts[0];
            APPKEY = appParts[1];
            APPCODE = appParts[2];

            // 参数初始化
            if (mPurchase == null) {
                // The SDK is set up with the app ID and key of the first product only; mPurchase
                // stays set, so later products reuse that setup.
                showProgressDialog();
                mPurchase = SMSPurchase.getInstance();
                // If setAppInfo or smsInit throws, the error is only printed, the dialog stays up
                // and no order is placed now.
                try {
                    mPurchase.setAppInfo(APPID, APPKEY);
                    mPurchase.smsInit(mActivity, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                order(this.buyItem);
            }
        }
    }

    public void order(BuyInfo buyItem) {
        try {
            Log.d("pay order", "pay order is :" + APPCODE);
            String orderId = buyItem.getOrderId();
            // The order ID is cut to 16 characters, e.g. a 20-character ID keeps characters 0 to
            // 15.
            if (orderId.length() > 16) {
                orderId = orderId.substring(0, 16);
            }
            mPurchase.smsOrder(mActivity, APPCODE, this, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示进度对话框
    private void showProgressDialog() {
        // The dialog is built once and reused, tied to the activity passed on the first payment.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);

            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(mActivity.getText(R.string.processing));
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    // 取消进度对话框
    final void dismissProgressDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();

        }

    }

    @Override
    public void onInitFinish(int code) {
        Log.d(TAG, "Init finish, status code = " + code);
        String result = "初始化结果：" + SMSPurchase.getReason(code);
        Log.d(TAG, result);

        // The order is placed whatever init code was returned; the code is only logged.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // 转换到主线程
                dismissProgressDialog();
                order(buyItem);

            }
        });

    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        Log.d(TAG, "billing finish, status code = " + code);

        // Codes 1001 and 1214 send a bundle with the full order ID (not the 16-character one sent
        // to the SDK), the TradeID from the result map and channel "mmarket"; 1201 maps to 2 and
        // every other code to 1.
        if (code == 1001 || code == 1214) {
            printResult(arg1);

            Bundle bundle = new Bundle();
            bundle.putString("order_id", buyItem.getOrderId());
            bundle.putString("receipt", (String) arg1.get("TradeID"));
            bundle.putString("pay_channelId", "mmarket");
            PaymentNativeExports
                    .onPayFinishedSafe(
                            PaymentSetting.getSharedInstance().getProviderByName("PayOrder_MMBilling"),
                            16777216,
                            bundle);
            // 充值成功
        } else if (code == 1201) {
            Log.d(TAG,
                    "订购结果：" + SMSPurchase.getReason(code));

            PaymentNativeExports.onPayFinishedSafe(
                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_MMBilling"),
                    2);
        } else {
            Log.d(TAG,
                    "订购结果：" + SMSPurchase.getReason(code));
            PaymentNativeExports.onPayFinishedSafe(
                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_MMBilling"),
                    1);
        }
    }

    /**
     * Appends Paycode and TradeID only when present and not blank; a null map logs only the base
     * message.
     */
    private void printResult(HashMap arg1) {
        String result = "订购结果：订购成功";
        if (arg1 != null) {
            String paycode = (String) arg1.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                result += ",Paycode:" + paycode;
            }
            String tradeID = (String) arg1.get("TradeID");
            if (tradeID != null && tradeID.trim().length() != 0) {
                result += ",tradeID:" + tradeID;
            }
            Log.d(TAG, result);
            return;
        }
        Log.d(TAG, result);
    }
}
