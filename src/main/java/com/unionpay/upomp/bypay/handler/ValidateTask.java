/*
 * Sends a verification request for the pending phone number and waits for the reply.
 * doInBackground builds and encodes the request, publishes it in GlobalState.currentRequest, hands
 * it to a new TaskExecutor and polls the shared GlobalState.replyBody. It returns a parsed
 * SmsCodeResponse or null, and onPostExecute shows an error for null or for a failure code.
 */
package com.unionpay.upomp.bypay.handler;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发送手机验证请求并处理响应的异步任务
 */
public class ValidateTask extends AsyncTask<Integer, Integer, SmsCodeResponse> {
    final changePswActivity activity;

    public ValidateTask(changePswActivity activity) {
        this.activity = activity;
    }

    @Override
    protected SmsCodeResponse doInBackground(Integer... args) {
        SmsCodeResponse result = null;
        int waits = 0;
        String phone = GlobalState.pendingPhone;
        phone = ResourceUtil.buildRequest(phone, "0", "7");
        try {
            // If encoding throws, phone keeps the unencoded request string and that string is
            // still sent.
            phone = ResourceUtil.encode(phone);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Stores the new request in currentRequest. The poll loop treats that field becoming null
        // as cancellation.
        PayRequest request = GlobalState.currentRequest = ResourceUtil.createPayRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", phone);
        // Each run replaces the shared executor with a new one bound to the application context.
        GlobalState.requestExecutor = new TaskExecutor(GlobalState.appContext);
        GlobalState.requestExecutor.execute(request);
        // 每 500 毫秒检查一次响应，超过 240 次则放弃
        while (GlobalState.replyBody == null) {
            // Losing the network ends the wait early, and the check after the loop then yields
            // null.
            if (!GlobalState.isNetworkReady) {
                break;
            }

            // Gives up at waits = 241, after 241 sleeps of 500 ms, about 120.5 seconds.
            if ((GlobalState.currentRequest == null)
                    || (waits > 240)) {
                GlobalState.currentRequest = null;
                // Records the give-up time as minutes, seconds and milliseconds; for example,
                // 10:05:07.089 gives "0507089".
                GlobalState.requestStamp = new SimpleDateFormat("mmssSSS"
                        ).format(new Date());
                return null;
            }

            waits++;
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!GlobalState.isNetworkReady) {
            result = null;
        } else if ((GlobalState.replyBody != null) && (!ResourceUtil.isValidResponse(GlobalState.replyBody))) {
            // The rejected body has to be cleared, because a leftover value would make the next
            // task's wait loop end at once and read it.
            GlobalState.replyBody = null;

            result = null;
        } else {
            Dispatcher.tag = "mobilevalid_tag";
            result = ((HttpResult) Dispatcher.parse(GlobalState.replyBody,
                    new HttpResult())).toSmsCodeResponse();
            GlobalState.replyBody = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(SmsCodeResponse result) {
        if (GlobalState.isLinkingBank || !GlobalState.isNetworkReady) {
            return;
        }
        // The error paths read resources from this activity, so a null activity would throw.
        if (GlobalState.currentActivity == null) {
            return;
        }

        if (result == null) {
            ResourceUtil.showMessage(
                    0,
                    GlobalState.currentActivity.getResources().getString(
                            ResourceUtil.getResId(ResourceUtil.context,
                                    "string", "upomp_bypay_linkerror")));
            ResourceUtil.dismissLoading();
        } else if (!result.getRespCode().equals("0000")) {
            // For 3022, an alert shows the error title with the session hint text instead of the
            // server's description.
            if (result.getRespCode().equals("3022")) {
                ResourceUtil.showAlert(GlobalState.currentActivity.getResources().getString(ResourceUtil.getResId(
                        ResourceUtil.context, "string", "upomp_bypay_error")),
                        GlobalState.currentActivity.getResources().getString(
                                ResourceUtil.getResId(ResourceUtil.context,
                                        "string", "upomp_bypay_sessionhint")));
            } else {
                // Other failures show the description followed by the code; for example, "Fail"
                // and "1234" give "Fail1234".
                ResourceUtil.showError(result.getRespDesc() + result.getRespCode());
            }
        }
    }
}
