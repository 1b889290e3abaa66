/*
 * Shows the result of a payment. onCreate resets PayConfig.uiRetryStep, records this activity in
 * PayConfig, and calls initViews, which fills merchant, formatted amount, order id, formatted time
 * and description from PayConfig. The exit button's label is chosen from PayConfig.isSmsVerified,
 * isStoredValueCard and preAuthFlag. On a click, the button either ends the payment or opens
 * RegisterActivity, depending on isSmsVerified and the registered flag that other classes set
 * through setRegisterFlag. When the card is not a stored-value card, an ExitTask is started after
 * the views exist, and it can reach the button through getExitButton.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.ExitTask;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * 支付结果页面
 */
public class PayResultActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * 交易结果提示信息内容
     */
    private TextView resultText;
    /**
     * 交易结果详细信息商家内容
     */
    private TextView merchantNameText;
    /**
     * 交易结果详细信息金额内容
     */
    private TextView moneyText;
    /**
     * 交易结果详细信息订单号内容
     */
    private TextView orderNumText;
    /**
     * 交易结果详细信息时间内容
     */
    private TextView dateText;
    /**
     * 交易结果详细信息描述内容
     */
    private TextView orderInfoText;
    /**
     * 是否注册过用户
     */
    private boolean registered = false;
    /**
     * 交易结果退出按钮
     */
    private Button exitButton;
    /**
     * 交易结果主布局
     */
    private RelativeLayout mainLayout;

    /**
     * 按钮点击监听器
     */
    @Override
    public void onClick(View v) {
        // There are three outcomes. If isSmsVerified is true, the payment exits. If it is false
        // and registered is true, the payment also exits. If it is false and registered is false,
        // RegisterActivity opens and this screen finishes.
        if (v == exitButton) {// 退出按钮
            if (!PayConfig.isSmsVerified) {
                if (registered) {
                    // 直接退出
                    ResourceUtil.exitPayment();

                } else {
                    // 跳转至注册用户页面
                    Intent intent = new Intent(PayConfig.appContext,
                            RegisterActivity.class);
                    PayConfig.currentActivity.startActivity(intent);
                    PayConfig.currentActivity.finish();
                }
            } else {
                // 退出支付
                ResourceUtil.exitPayment();
            }

        }
    }

    /**
     * Activity创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uiRetryStep is reset to 0 each time this screen is created, before anything else reads
        // PayConfig here.
        PayConfig.uiRetryStep = 0;
        setContentView(ResourceUtil.getResId(ResourceUtil.resourcePackage,
                "layout", "upomp_bypay_pay_result"));
        PayConfig.appContext = PayResultActivity.this;
        PayConfig.currentActivity = PayResultActivity.this;
        initViews();
        // Runs only when the card is not a stored-value card, and after initViews, so the exit
        // button already exists for getExitButton.
        if (!PayConfig.isStoredValueCard) {
            new ExitTask(this).execute(new Integer[0]);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 初始化背景
        mainLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "main_dialog_pay_result"));
        // The dialog view is added to the main layout before the detail fields are filled.
        mainLayout.addView(ResourceUtil.createDialogView(this));

        // 交易结果提示信息
        resultText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_result_content_pay_result"));
        // "1" selects the alternate success text; otherwise the layout's text stays.
        // preAuthFlag must not be null here.
        if (PayConfig.preAuthFlag.equals("1")) {
            resultText.setText(this.getResources().getString(ResourceUtil.getResId(
                    ResourceUtil.resourcePackage, "string",
                    "upomp_bypay_ispreauth_win")));
        }

        // 商家内容
        merchantNameText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_merchantname_content_info_pay_result"));
        merchantNameText.setText(PayConfig.orderMerchantName);

        // 金额内容
        moneyText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_money_content_info_pay_result"));
        // The stored amount is passed through formatMoney rather than shown raw, and orderTime
        // below is passed through formatDate in the same way.
        moneyText.setText(ResourceUtil.formatMoney(PayConfig.orderAmount));

        // 商家订单号内容
        orderNumText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_ordernum_content_info_pay_result"));
        orderNumText.setText(PayConfig.orderId);

        // 时间内容
        dateText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_date_content_info_pay_result"));
        dateText.setText(ResourceUtil.formatDate(PayConfig.orderTime));

        // 描述内容
        orderInfoText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_orderinfo_content_info_pay_result"));
        orderInfoText.setText(PayConfig.orderDesc);

        // 退出按钮
        exitButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "btn_exit_pay_result"));
        exitButton.setOnClickListener(this);
        // "next" is set first as the default label. The branch below either keeps it or replaces
        // it with the return-to-merchant text.
        exitButton.setText(this.getResources().getString(
                ResourceUtil.getResId(ResourceUtil.resourcePackage, "string",
                        "upomp_bypay_next")));

        resultText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_result_content_pay_result"));

        // With isSmsVerified true, the label is return-to-merchant. With it false and the card
        // neither stored-value nor preAuthFlag "1", the label stays "next", which leads to
        // registration. Any other case uses return-to-merchant. preAuthFlag must not be null when
        // isSmsVerified is false.
        if (!PayConfig.isSmsVerified) {
            if (!PayConfig.isStoredValueCard
                    && !PayConfig.preAuthFlag.equals("1")) {
                exitButton
                        .setText(this
                                .getResources()
                                .getString(
                                        ResourceUtil
                                                .getResId(
                                                        ResourceUtil.resourcePackage,
                                                        "string",
                                                        "upomp_bypay_next")));
            } else {
                // Setting isSmsVerified here makes onClick exit directly instead of opening the
                // register page, whenever the card is a stored-value card or preAuthFlag is "1".
                PayConfig.isSmsVerified = true;
                exitButton
                        .setText(this
                                .getResources()
                                .getString(
                                        ResourceUtil
                                                .getResId(
                                                        ResourceUtil.resourcePackage,
                                                        "string",
                                                        "upomp_bypay_pay_result_returnmerchant")));
            }
        } else {
            exitButton
                    .setText(this
                            .getResources()
                            .getString(
                                    ResourceUtil
                                            .getResId(
                                                    ResourceUtil.resourcePackage,
                                                    "string",
                                                    "upomp_bypay_pay_result_returnmerchant")));
        }
    }

    /**
     * 设置是否注册用户标志
     */
    public static void setRegisterFlag(PayResultActivity activity,
            boolean registered) {
        // registered starts as false, so until this is called, an unverified user who presses exit
        // is sent to RegisterActivity.
        activity.registered = registered;
    }

    /**
     * 获取退出按钮
     */
    public static Button getExitButton(PayResultActivity activity) {
        // Returns null if it is called before initViews has assigned the button.
        return activity.exitButton;
    }

    /**
     * 捕获回退事件键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press ends the payment. super.onKeyDown is not called,
        // and false is returned for every key.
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
}
