/*
 * Shows a failed payment. It displays PayConfig.failureText, plus a separate result text when
 * preAuthFlag is "1". onCreate resets uiRetryStep, records this activity in PayConfig and sets
 * canRequestSms to true, so the next attempt can request a new SMS code. The return button and the
 * back key end the payment through ResourceUtil.exitPayment. The new-pay button opens
 * PayMainActivity and finishes this screen.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * 失败页面
 */
public class PayResultLoseActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * 订单信息内容
     */
    private TextView orderInfoText;
    /**
     * 提示信心内容
     */
    private TextView resultText;
    /**
     * 返回按钮
     */
    private Button escButton;
    /**
     * 重新支付按钮
     */
    private Button newPayButton;

    /**
     * 按钮点击监听器
     */
    @Override
    public void onClick(View v) {
        // The return button does not go back to an earlier screen; it ends the whole payment.
        if (v == escButton) {// 返回按钮
            ResourceUtil.exitPayment();

        } else if (v == newPayButton) {// 重新支付按钮
            // The class is set on an empty intent, which has the same effect as the constructor
            // used in the other screens.
            Intent intent = new Intent();
            intent.setClass(PayConfig.appContext, PayMainActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
        }
    }

    /**
     * Activity创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayConfig.uiRetryStep = 0;
        setContentView(ResourceUtil.getResId(ResourceUtil.resourcePackage,
                "layout", "upomp_bypay_pay_result_lose"));
        PayConfig.appContext = PayResultLoseActivity.this;
        PayConfig.currentActivity = PayResultLoseActivity.this;
        // This restores the flag that PayOnUserTelActivity clears when it requests a code, so a
        // retry from this screen can request again.
        PayConfig.canRequestSms = true;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 提示信息内容
        resultText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_result_content_pay_result_lose"));
        // "1" selects the alternate failure text; preAuthFlag must not be null.
        if (PayConfig.preAuthFlag.equals("1")) {
            resultText.setText(this.getResources().getString(
                    ResourceUtil.getResId(ResourceUtil.resourcePackage,
                            "string", "upomp_bypay_ispreauth_lose")));
        }

        // 订单信息内容
        orderInfoText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_orderinfo_content_info_pay_result_lose"));
        // The failure text comes from PayConfig as it stands when this screen is created.
        orderInfoText.setText(PayConfig.failureText);

        // 返回按钮
        escButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "btn_esc_result_lose"));
        escButton.setOnClickListener(this);

        // 重新支付按钮
        newPayButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "btn_new_pay_result_lose"));
        newPayButton.setOnClickListener(this);
    }

    /**
     * 捕获回退事件键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press ends the payment, and false is returned for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ResourceUtil.exitPayment();
        }
        return false;
    }

    /**
     * 改变选择监听器
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener is required by the implemented interface and does nothing.
        return;
    }

    @Override
    protected void onResume() {
        // The method only calls the superclass and adds no behavior.
        super.onResume();
    }
}
