/*
 * Runs one payment request off the UI thread and then handles the result on it. onPreExecute shows
 * a loading dialog. doInBackground builds the request from GlobalState fields and the SMS code
 * typed on the activity, starts a TaskExecutor, and polls GlobalState.replyBody until a reply
 * arrives, the request is cleared, the wait times out or the network is lost. onPostExecute
 * dismisses the dialog and, depending on the response code, opens the success screen, shows an
 * error dialog or opens the failure screen. Inputs and outputs pass through shared static
 * GlobalState fields such as replyBody, currentRequest and resultXml.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.util.PaymentState;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a raw AsyncTask, so parameter, progress and result types are all Object, and the
 * overrides below cast to Integer[] and PayResponse.
 */
public class PayOnUserTelTask extends AsyncTask {
    final PayOnUserTelActivity activity;

    public PayOnUserTelTask(PayOnUserTelActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the request and then waits on this background thread. It returns null on timeout, on a
     * cleared currentRequest, on network loss or on an invalid reply, and otherwise returns the
     * parsed PayResponse; the Integer arguments are not read.
     */
    protected PayResponse requestPayment(Integer... param) {
        // The SMS code is read from the activity's input field at send time and stored in
        // GlobalState.smsCode before the message is built from it.
        GlobalState.smsCode = PayOnUserTelActivity.getValidCodeEdit(activity)
                .getText().toString();
        String _phone = ResourceUtil.encodePhone(GlobalState.phoneNumber);
        // The message combines "2", the phone number passed through encodePhone, and the card,
        // order and login fields; GlobalState values are read once here, so later changes do not
        // reach this request.
        String payMessage = ResourceUtil.buildPayMessage("2", GlobalState.mobileNumber, GlobalState.smsCode,
                GlobalState.webValidCode, GlobalState.payPan, GlobalState.cardPin,
                GlobalState.cardValidity, GlobalState.cvn2, GlobalState.orderMerchantName,
                GlobalState.orderMerchantId, GlobalState.orderId,
                GlobalState.orderTime, GlobalState.orderAmount,
                GlobalState.orderDesc, GlobalState.bindCardNo,
                GlobalState.defaultPinPlaceholder, GlobalState.pendingCountry,
                GlobalState.pendingLanguage, GlobalState.loginName, _phone);
        PayRequest request;

        try {
            // The fixed first argument is passed unchanged, and the message is packed by
            // ResourceUtil.packMessage before it goes into the request.
            request = ResourceUtil.createPayRequest(
                    "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                    ResourceUtil.packMessage(payMessage));
            // Keeping the request in GlobalState.currentRequest lets the loop below see when it is
            // set to null, which ends the wait early.
            GlobalState.currentRequest = request;
            // A new TaskExecutor is created for each request, kept in GlobalState.requestExecutor,
            // and then given the request to run.
            GlobalState.requestExecutor = new TaskExecutor(GlobalState.appContext);
            GlobalState.requestExecutor.execute(request);
            // totalRetry is checked before it is incremented, so the timeout fires on the check
            // after 241 sleeps of 500 ms, about 120.5 seconds after the request starts.
            int totalRetry = 0;

            // Poll every 500 ms for the response, at most 240 times
            while (GlobalState.replyBody == null && GlobalState.isNetworkReady) {
                // A null currentRequest or more than 240 passes ends the wait. The request slot is
                // cleared and requestStamp gets the current minutes, seconds and milliseconds in
                // "mmssSSS" form; for example 4 min 7 s 25 ms gives "0407025".
                if (GlobalState.currentRequest == null || totalRetry > 240) {
                    GlobalState.currentRequest = null;
                    GlobalState.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
                    return null;
                }

                ++totalRetry;

                try {
                    // An interrupted sleep is only logged, and the loop keeps polling with the
                    // same counter.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending is only logged, and control falls through to
            // the checks below with whatever replyBody then holds.
            e.printStackTrace();
        }

        PayResponse result;

        // Network loss takes priority over any reply that did arrive: the result is null and
        // replyBody is left as it is.
        if (!GlobalState.isNetworkReady) {
            result = null;
        } else if (GlobalState.replyBody != null && !ResourceUtil.isValidResponse(GlobalState.replyBody)) {
            GlobalState.replyBody = null;
            result = null;
        } else {
            // The tag is set before Dispatcher.parse fills a new HttpResult from the reply. Its
            // pay response becomes the task result, and replyBody is cleared for the next request.
            Dispatcher.tag = "paybynormaldata_tag";
            result = ((HttpResult) Dispatcher.parse(GlobalState.replyBody, new HttpResult())).getPayResponse();
            GlobalState.replyBody = null;
        }

        return result;
    }

    /**
     * Runs on the UI thread through onPostExecute. Nothing happens while GlobalState.isLinkingBank
     * is set, not even dismissing the loading dialog. Otherwise the dialog is dismissed and, if
     * the network is ready and there is a current activity, the response is handled according to
     * its code.
     */
    protected void showPaymentResult(PayResponse response) {
        super.onPostExecute(response);

        if (!GlobalState.isLinkingBank) {
            ResourceUtil.dismissDialog();

            if (GlobalState.isNetworkReady) {
                if (GlobalState.currentActivity != null) {
                    // A null response covers a timeout, a cleared request and an invalid reply,
                    // and all three show the same link-error dialog.
                    if (response == null) {
                        Resources resources = GlobalState.currentActivity.getResources();
                        int linkErrorId = ResourceUtil.getResourceId(ResourceUtil.packageName,
                                "string", "upomp_bypay_linkerror");
                        String _networkLinkError = resources.getString(linkErrorId);
                        ResourceUtil.initDialog(0, _networkLinkError);
                        ResourceUtil.showDialog();
                    } else {
                        // The log line joins, separated by "|", the order fields, the response's
                        // signature, code, time, sequence and settle date, the card number as
                        // returned by maskDigits(payPan, 6, 4), and the login and flag fields.
                        ResourceUtil.writeLog(0, new StringBuilder(String.valueOf(GlobalState.orderMerchantId))
                                .append("|").append(GlobalState.orderId).append("|")
                                .append(GlobalState.orderTime).append("|")
                                .append(GlobalState.orderAmount).append("|")
                                .append(GlobalState.orderDesc).append("|")
                                .append(GlobalState.preAuthFlag).append("|")
                                .append(response.getSignature()).append("|").append(response.getRespCode())
                                .append("|").append(response.getTransTime()).append("|")
                                .append(response.getTransSeq()).append("|").append(response.getSettleDate())
                                .append("|").append(ResourceUtil.maskDigits(GlobalState.payPan, 6, 4)).append("|")
                                .append(GlobalState.loginName).append("|")
                                .append(GlobalState.loginName).append("|")
                                .append(GlobalState.bindStepFlag).append("|")
                                .append(GlobalState.bindStepTwoFlag).append("|")
                                .append(GlobalState.passwordType).append("|")
                                .append(GlobalState.stagingTag).append("|")
                                .append(GlobalState.sdkVersion).toString());

                        // On success, transSeq and transTime are kept in GlobalState.fillPhone and
                        // fillCvn and the payment is marked paid. resultXml is rebuilt from "", so
                        // nothing from an earlier result survives.
                        if (response.getRespCode().equals("0000")) {
                            GlobalState.fillPhone = response.getTransSeq();
                            GlobalState.fillCvn = response.getTransTime();
                            PaymentState.paid = true;
                            GlobalState.resultXml = "";
                            String xml = GlobalState.resultXml;
                            // Each step appends to the previous text. In order it adds the XML
                            // declaration, an upomp element with application "LanchPay.Rsp" and
                            // pluginVersion taken from buildTag, then merchantId, merchantOrderId,
                            // merchantOrderTime, respCode 0000, the server's respDesc and the
                            // closing tag.
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                                    .toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"")
                                    .append(GlobalState.buildTag).append("\">").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<merchantId>")
                                    .append(GlobalState.orderMerchantId).append("</merchantId>")
                                    .toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<merchantOrderId>")
                                    .append(GlobalState.orderId)
                                    .append("</merchantOrderId>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<merchantOrderTime>")
                                    .append(GlobalState.orderTime)
                                    .append("</merchantOrderTime>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<respCode>0000</respCode>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<respDesc>")
                                    .append(response.getRespDesc()).append("</respDesc>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("</upomp>").toString();
                            // PayResultActivity is started before the current activity finishes,
                            // so the user moves straight to the success screen.
                            GlobalState.isDialogShown = true;
                            Intent intent = new Intent();
                            intent.setClass(GlobalState.appContext,
                                    PayResultActivity.class);
                            GlobalState.currentActivity.startActivity(intent);
                            GlobalState.currentActivity.finish();
                        } else if (response.getRespCode().equals("5309")) {
                            ResourceUtil.initDialog(0, new StringBuilder(String.valueOf(response.getRespDesc()))
                                    .append("|").append(response.getRespCode()).toString());
                            ResourceUtil.showDialog();
                        } else if (response.getRespCode().equals("3022")) {
                            Resources resources = GlobalState.currentActivity
                                    .getResources();
                            String _sessionFailed = GlobalState.currentActivity
                                    .getResources()
                                    .getString(
                                            ResourceUtil.getResourceId(
                                                    ResourceUtil.packageName, "string",
                                                    "upomp_bypay_error"));
                            String _sessionMessage = resources
                                    .getString(ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
                                    "upomp_bypay_sessionhint"));
                            ResourceUtil.showAlertDialog(_sessionFailed, _sessionMessage);
                        } else {
                            // Any other code builds the same XML but with respCode 0002 and the
                            // local payfail text as respDesc, while the server's description and
                            // code go into failureText. For example, code 1234 gives resultXml
                            // with 0002 and failureText "desc|1234".
                            GlobalState.resultXml = "";
                            String xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                                    .toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"")
                                    .append(GlobalState.buildTag).append("\">").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<merchantId>")
                                    .append(GlobalState.orderMerchantId).append("</merchantId>")
                                    .toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<merchantOrderId>")
                                    .append(GlobalState.orderId)
                                    .append("</merchantOrderId>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<merchantOrderTime>")
                                    .append(GlobalState.orderTime)
                                    .append("</merchantOrderTime>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml))
                                    .append("<respCode>0002</respCode>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("<respDesc>").append(
                                    activity.getResources().getString(
                                            ResourceUtil.getResourceId(ResourceUtil.packageName,
                                                    "string",
                                                    "upomp_bypay_payfail")))
                                    .append("</respDesc>").toString();
                            xml = GlobalState.resultXml;
                            GlobalState.resultXml = new StringBuilder(
                                    String.valueOf(xml)).append("</upomp>").toString();
                            // isDialogShown is false here and true on the success path.
                            GlobalState.isDialogShown = false;
                            GlobalState.failureText = new StringBuilder(
                                    String.valueOf(response.getRespDesc())).append("|")
                                    .append(response.getRespCode()).toString();
                            Intent intent = new Intent();
                            intent.setClass(
                                    GlobalState.appContext,
                                    PayResultLoseActivity.class);
                            GlobalState.currentActivity.startActivity(intent);
                            GlobalState.currentActivity.finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The array given to execute must be an Integer[] instance, because a plain Object[] fails
        // this cast; its values are not read.
        return requestPayment((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, and the cast also accepts the null that requestPayment returns on
        // failure.
        showPaymentResult((PayResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String _loading = GlobalState.currentActivity.getResources().getString(
                ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
                        "upomp_bypay_splash_loading"));

        ResourceUtil.initDialog(
                2,
                _loading);
        ResourceUtil.showDialog();
    }
}
