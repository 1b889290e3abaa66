/*
 * Checks the merchant order from the splash screen. queryOrder sends the current PayConfig order
 * fields on a worker thread and turns the HttpResult into an OrderResponse. handleOrderResult, on
 * the UI thread, either loads the returned order into PayConfig and opens PayMainActivity or shows
 * an alert. Every branch that reaches a decision sets the splash screen's checkDone flag.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class CheckOrderTask extends AsyncTask {
    final SplashActivity activity;

    public CheckOrderTask(SplashActivity activity) {
        this.activity = activity;
    }

    protected OrderResponse queryOrder(Integer... args) {
        // The request carries the current PayConfig order fields, and a "0000" result below
        // overwrites them.
        String queryUrl = ResourceUtil.buildCheckOrderParams(PayConfig.orderMerchantId, PayConfig.orderId, PayConfig.orderTime, PayConfig.defaultPinPlaceholder);
        // sendRequest is called directly and its result used, with no polling loop. replyBody is
        // still cleared afterwards.
        HttpResult hr = ResourceUtil.sendRequest("checkorder_tag", queryUrl);
        PayConfig.replyBody = null;
        if (hr != null) {
            // The security questions a new user picks from (RegisterDialog), the last one their own.
            PayConfig.questions = java.util.Arrays.asList(hr.column("question"));
            OrderResponse result = hr.toOrderResponse();
            return result;
        } else {
            return null;
        }
    }

    protected void handleOrderResult(OrderResponse r) {
        // AsyncTask's own onPostExecute is empty, so this call adds no behaviour.
        super.onPostExecute(r);
        // Both early returns leave activity.checkDone unchanged.
        if (PayConfig.isLinkingBank == true) {
            return;
        }
        if (PayConfig.currentActivity == null) {
            return;
        }

        // Null means sendRequest gave no HttpResult. The alert texts come from the splash
        // activity's resources, not from currentActivity.
        if (r == null) {
            ResourceUtil.showAlertDialog(
                activity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.resPackage,
                        "string", "upomp_bypay_error")),
                activity.getResources().getString(
                    ResourceUtil.getResourceId(ResourceUtil.resPackage,
                        "string", "upomp_bypay_linkerror")));
            activity.checkDone = true;
        } else if (r.getRespCode().equals("0000")) {
            // These writes replace the very values queryOrder sent, so later requests use the
            // order as the server returned it.
            PayConfig.orderMerchantId = r.getOrderMerchantId();
            PayConfig.orderMerchantName = r.getOrderMerchantName();
            PayConfig.orderAmount = r.getOrderAmount();
            PayConfig.orderDesc = r.getOrderDesc();
            PayConfig.orderId = r.getOrderId();
            PayConfig.orderTime = r.getOrderTime();
            // Only the return action and the PIN placeholder go through decodeField; the other
            // fields are stored as returned.
            PayConfig.returnAction = ResourceUtil.decodeField(r.getReturnAction());
            PayConfig.waitMessage = r.getWaitMessage();
            PayConfig.bindCardNo = r.getBindCardNo();
            PayConfig.defaultPinPlaceholder = ResourceUtil.decodeField(r.getPinPlaceholder());
            PayConfig.pendingPayToken = r.getPendingPayToken();
            PayConfig.preAuthFlag = r.getPreAuthFlag();
            PayConfig.pinKey = r.getPinKey();
            Intent intent = new Intent(PayConfig.appContext,
                    PayMainActivity.class);
            // The pay screen is started from currentActivity, which is then finished before
            // checkDone is set.
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
            activity.checkDone = true;
        } else {
            // Any code other than "0000" shows the response's own error message under the generic
            // error title.
            ResourceUtil.showAlertDialog(
                    activity.getResources().getString(
                        ResourceUtil.getResourceId(ResourceUtil.resPackage,
                            "string", "upomp_bypay_error")),
                    r.getErrorMessage());
            activity.checkDone = true;
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryOrder((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderResult((OrderResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
