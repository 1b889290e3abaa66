/*
 * A payment begins in onSDKPayment, whose new object builds the order XML and starts the plug-in
 * at once; the object has no role after that. The result comes back through the static
 * onActivityResult. It reads the respCode and reports to PaymentNativeExports.onPayFinishedSafe
 * under the provider id of PayOrder_UpmpPay.
 */
package com.cybelix.game.client.payment.provider;

import android.app.Activity;
import android.content.Intent;

import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PayOrderManager;
import com.cybelix.game.client.payment.PaymentNativeExports;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays one BuyInfo by bank card: starts the bank-card plug-in's entry screen for a result (request code 10) with the
 * order, and maps the result XML it returns ("xml", respCode 0000 paid, 0002 failed) onto the native payment
 * callback; no result XML is a cancel.
 */
public class UpmpPaySDK {
    private static final String TAG = UpmpPaySDK.class.getSimpleName();
    public static final int REQUEST_CODE_UPMP_PAY_ORDER = 10;
    /**
     * \w* may match nothing, so "<respCode></respCode>" counts as found with an empty code and
     * goes to the failure branch.
     */
    private static final Pattern RESP_CODE = Pattern.compile("<respCode>(\\w*)</respCode>");

    private final Activity context;
    private final BuyInfo buyItem;

    public static void onSDKPayment(final Activity context, int paySerialNo, BuyInfo buyItem) {
        new UpmpPaySDK(context, buyItem);
    }

    /**
     * Constructing the object starts the payment.
     */
    public UpmpPaySDK(final Activity context, BuyInfo buyItem) {
        this.context = context;
        this.buyItem = buyItem;
        payOrder();
    }

    private void payOrder() {
        // The merchant id is the channel's setting upomp_merchant_id; the amount is in fen.
        int merchant = context.getResources().getIdentifier("upomp_merchant_id", "string", context.getPackageName());
        // Only the part before the first '|' is sent: "A123|s1" gives "A123", and an id without
        // '|' is sent whole.
        String orderId = PayOrderManager.ORDER_ID_SPLITTER.split(buyItem.getOrderId())[0];
        // The amount rounds one item's price to fen before multiplying by count: price 6.5 and
        // count 3 give 650 × 3 = 1950. The order time is the device's local clock.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"LanchPay.Req\">"
                + "<merchantId>" + context.getString(merchant) + "</merchantId>"
                + "<merchantOrderId>" + orderId + "</merchantOrderId>"
                + "<merchantOrderTime>" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</merchantOrderTime>"
                + "<merchantOrderAmt>" + Math.round(buyItem.getProductPrice() * 100) * buyItem.getCount() + "</merchantOrderAmt>"
                + "<merchantOrderDesc>" + buyItem.getProductName() + "</merchantOrderDesc></upomp>";
        Log.d(TAG, "Upmp order: %s", xml);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("xml", xml);
        // Starting for a result brings the plug-in's answer back to the activity's
        // onActivityResult.
        context.startActivityForResult(intent, REQUEST_CODE_UPMP_PAY_ORDER);
    }

    /**
     * Neither requestCode nor resultCode is checked; the outcome depends only on the respCode in
     * the returned XML.
     */
    public static void onActivityResult(int requestCode, int resultCode, final Intent data) {
        int provider = PaymentSetting.getSharedInstance().getProviderByName("PayOrder_UpmpPay");
        // A null intent or a missing xml extra is matched as "", which finds no code and is
        // reported as 2.
        Matcher code = RESP_CODE.matcher(data == null || data.getStringExtra("xml") == null ? "" : data.getStringExtra("xml"));
        if (!code.find()) {
            PaymentNativeExports.onPayFinishedSafe(provider, 2);
        } else if (code.group(1).equals("0000")) {
            // respCode 0000 is reported as 16777216.
            PaymentNativeExports.onPayFinishedSafe(provider, 16777216);
        } else {
            Log.e(TAG, "Upmp pay failed: %s", code.group(1));
            // Any other code, such as 0002 or an empty one, is logged and reported as 1.
            PaymentNativeExports.onPayFinishedSafe(provider, 1);
        }
    }
}
