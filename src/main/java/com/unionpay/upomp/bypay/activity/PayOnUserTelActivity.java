/*
 * Shows the screen where a logged-in user confirms a payment with an SMS code sent to the phone
 * tied to the selected card. onCreate records this activity in PayConfig.appContext and
 * PayConfig.currentActivity, then initViews binds each view by a name that ResourceUtil.getResId
 * resolves and fills the name, welcome, card and masked phone from PayConfig. onClick handles
 * every button: user management and return each open another activity and finish this one, and
 * change card opens the context menu built by contextMenuListener. The code button requests an SMS
 * and starts the countdown, and next stores the entered code and runs PayOnUserTelTask. The state
 * these steps share lives in static PayConfig fields, and the public static accessors give the
 * listener and task objects, each built with this activity, access to its private views.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.PayOnUserTelContextMenuListener;
import com.unionpay.upomp.bypay.handler.PayOnUserTelFocusListener;
import com.unionpay.upomp.bypay.handler.TelCountdownTask;
import com.unionpay.upomp.bypay.handler.PayOnUserTelMenuItemListener;
import com.unionpay.upomp.bypay.handler.PayOnUserTelTask;
import com.unionpay.upomp.bypay.handler.PayTelTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * 用户手机验证码支付页面
 */
public class PayOnUserTelActivity extends Activity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private Button returnButton;
    /**
     * 主体布局
     */
    private RelativeLayout mainLayout;
    /**
     * 姓名内容
     */
    private TextView nameText;
    /**
     * 欢迎词内容
     */
    private TextView welcomeText;
    /**
     * 卡内容
     */
    private TextView cardText;
    /**
     * 更换卡按钮
     */
    private Button changeCardButton;
    /**
     * 手机号内容
     */
    private TextView telText;
    /**
     * 用户管理按钮
     */
    private Button userManageButton;
    /**
     * 验证码编辑框
     */
    private EditText validCodeEdit;
    /**
     * 获取验证码按钮
     */
    private Button validCodeButton;
    /**
     * 验证码布局
     */
    private RelativeLayout validCodeLayout;
    /**
     * 下一步按钮
     */
    private Button nextButton;
    /**
     * 提示信息布局
     */
    private RelativeLayout hintLayout;
    /**
     * 编辑框焦点监听器
     */
    private View.OnFocusChangeListener focusListener = new PayOnUserTelFocusListener(this);
    /**
     * 上下文监听器
     */
    View.OnCreateContextMenuListener contextMenuListener = new PayOnUserTelContextMenuListener(this);
    /**
     * 上下文菜单项点击监听器
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new PayOnUserTelMenuItemListener(this);


    /**
     * 按钮点击监听器
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity against fields assigned in initViews, so this depends on
        // initViews having run in onCreate. A click on any other view falls through every branch
        // and does nothing.
        if (v == userManageButton) {// 用户管理按钮
            // The intent is built from PayConfig.appContext and started on
            // PayConfig.currentActivity, which onCreate set to this activity. Finishing afterwards
            // removes this screen from the back stack.
            Intent intent = new Intent(PayConfig.appContext,
                    OnUserUserManageActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();

        } else if (v == changeCardButton) {// 点击更换卡按钮
            // The menu comes from contextMenuListener, which initViews registers on this same
            // button; without that registration showContextMenu has no items to show.
            v.showContextMenu();

        } else if (v == validCodeButton) {// 获取验证码按钮
            // While PayConfig.hasNoCards is true, both the code request and the next step are
            // refused with the same hint and the input is reset; initViews shows that hint in
            // place of the card and phone for the same flag.
            if (PayConfig.hasNoCards) {
                // The hint is resolved by resource name at runtime, and a dialog is shown in place
                // of any code request.
                ResourceUtil.showMessage(
                        0,
                        PayConfig.currentActivity.getResources()
                                .getString(
                                        ResourceUtil
                                                .getResId(
                                                        ResourceUtil.resourcePackage,
                                                        "string",
                                                        "upomp_bypay_no_bindcard_hint")));
                ResourceUtil.showDialog();
            } else if (PayConfig.canRequestSms) {
                // The flag is cleared before the phone check, so a click with an invalid number
                // also uses up the right to request. Within this file nothing sets it back;
                // PayResultLoseActivity.onCreate sets it to true again.
                PayConfig.canRequestSms = false;
                if (ResourceUtil
                        .isValidPhone(PayConfig.mobileNumber)) {
                    // The label starts at "60" before the countdown begins, and the button is
                    // handed to PayConfig.smsTimer before the request task runs.
                    validCodeButton.setText("60");
                    ResourceUtil.startCountdown();
                    PayConfig.smsTimer.setButton(validCodeButton);
                    new PayTelTask(this).execute(new Integer[0]);
                }
                // Clearing and focusing the edit box happen whether or not a request was sent, so
                // any earlier input is always discarded.
                validCodeEdit.setText("");
                validCodeEdit.requestFocus();
            } else {
                // The toast text is built from two string resources with PayConfig.smsSecondsLeft
                // between them.
                ResourceUtil.showToast(getResources()
                        .getString(
                                ResourceUtil
                                        .getResId(
                                                ResourceUtil.resourcePackage,
                                                "string",
                                                "upomp_bypay_please"))
                        + PayConfig.smsSecondsLeft
                        + getResources().getString(
                                ResourceUtil.getResId(
                                        ResourceUtil.resourcePackage, "string",
                                        "upomp_bypay_sendMac")));
            }

        } else if (v == nextButton) {// 点击下一步按钮
            // Uses the same guard and hint as the code button, so no code is stored or checked
            // while hasNoCards is true.
            if (PayConfig.hasNoCards) {
                ResourceUtil.showMessage(
                        0,
                        PayConfig.currentActivity.getResources()
                                .getString(
                                        ResourceUtil
                                                .getResId(
                                                        ResourceUtil.resourcePackage,
                                                        "string",
                                                        "upomp_bypay_no_bindcard_hint")));
                ResourceUtil.showDialog();
            } else {
                // The input is stored before validation, so PayConfig.smsCode is
                // overwritten even when isValidCode rejects it and no task runs.
                PayConfig.smsCode = validCodeEdit.getText().toString();
                if (ResourceUtil.isValidCode(PayConfig.smsCode)) {
                    new PayOnUserTelTask(this).execute(new Integer[0]);
                }
            }

        } else if (v == returnButton) {// 返回按钮
            // Return goes back to PayMainActivity and finishes this screen, the same way as the
            // user-management branch.
            Intent intent = new Intent(PayConfig.appContext,
                    PayMainActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
        }
    }

    /**
     * Activity创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because each findViewById there looks up a view
        // in it. PayConfig is pointed at this activity before initViews, so onClick and the tasks
        // started later use this screen.
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResId(ResourceUtil.resourcePackage,
                "layout", "upomp_bypay_onuser_tel"));
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;
        initViews();
    }

    /**
     * 初始化级视图
     */
    private void initViews() {
        // 初始化背景
        mainLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "main_dialog_onuser_tel"));
        // The view built by createDialogView is added as an extra child of the main layout.
        mainLayout.addView(ResourceUtil.createDialogView(this));

        // 提示信息视图
        hintLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "rl_hint_onuser_tel"));

        // 姓名视图
        nameText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_name_content_onuser_tel"));
        // The name and welcome texts are copied once from PayConfig at creation and are not
        // refreshed here afterwards.
        nameText.setText(PayConfig.loginName);

        // 欢迎词视图
        welcomeText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_welcome_content_onuser_tel"));
        welcomeText.setText(PayConfig.welcomeText);

        // 卡视图
        cardText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_card_content_onuser_tel"));
        // With no bound card, the card line shows the same no-bindcard hint that onClick shows,
        // instead of PayConfig.cardNumber.
        if (PayConfig.hasNoCards) {
            cardText
                    .setText(this
                            .getResources()
                            .getString(
                                    ResourceUtil
                                            .getResId(
                                                    ResourceUtil.resourcePackage,
                                                    "string",
                                                    "upomp_bypay_no_bindcard_hint")));
        } else {
            cardText.setText(PayConfig.cardNumber);
        }

        // 更改卡视图
        changeCardButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "btn_change_card_onuser_tel"));
        changeCardButton.setOnClickListener(this);
        // Registering the listener is what gives changeCardButton a context menu for onClick to
        // open.
        changeCardButton.setOnCreateContextMenuListener(contextMenuListener);

        // 手机号视图
        telText = (TextView) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "tv_tel_content_onuser_tel"));
        if (PayConfig.hasNoCards) {
            telText
                    .setText(this
                            .getResources()
                            .getString(
                                    ResourceUtil
                                            .getResId(
                                                    ResourceUtil.resourcePackage,
                                                    "string",
                                                    "upomp_bypay_no_bindcard_hint")));
        } else {
            // The number is shown through maskText with 3 and 3, not as stored; isValidPhone
            // checks the same PayConfig.mobileNumber before a code is requested.
            telText.setText(ResourceUtil.maskText(PayConfig.mobileNumber, 3, 3));
        }

        // 用户管理视图
        userManageButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "btn_user_manage_onuser_tel"));
        userManageButton.setOnClickListener(this);

        // 验证码编辑视图
        validCodeEdit = (EditText) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "et_mobilevalidcode_content_onuser_tel"));
        // The edit box must be focusable in touch mode so that requestFocus in onClick can move
        // focus to it. Focus changes are passed to focusListener, which was built with this
        // activity.
        validCodeEdit.setFocusable(true);
        validCodeEdit.setFocusableInTouchMode(true);
        validCodeEdit.setOnFocusChangeListener(focusListener);

        // 获取验证码按钮
        validCodeButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id",
                "btn_mobilevalidcode_content_onuser_tel"));
        validCodeButton.setOnClickListener(this);

        // 下一步按钮
        nextButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "btn_next_onuser_tel"));
        nextButton.setOnClickListener(this);

        // 返回按钮
        returnButton = (Button) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "btn_return_onuser_tel"));
        returnButton.setOnClickListener(this);

        // 验证码布局
        validCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
                ResourceUtil.resourcePackage, "id", "rl_mobilevalidcode_onuser_tel"));

        // 运行加载任务
        new TelCountdownTask(this).execute(new Integer[0]);
    }

    /**
     * 设置输入框焦点背景
     *
     * @param index
     *            0表示有焦点，其他表示无焦点
     */
    private void setInputBackground(int index) {
        // An index of 0 selects the focused background, and any other value, such as 1 or -1,
        // selects the normal one. The target is validCodeLayout, so this must not be called before
        // initViews.
        if (index == 0) {
            validCodeLayout.setBackgroundResource(ResourceUtil
                    .getResId(ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            validCodeLayout.setBackgroundResource(ResourceUtil
                    .getResId(ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg"));
        }
    }

    /**
     * 获取验证码编辑视图
     */
    public static EditText getValidCodeEdit(PayOnUserTelActivity activity) {
        // These static accessors let other classes reach private fields. Each returns null if it
        // is called before onCreate has run initViews.
        return activity.validCodeEdit;
    }

    /**
     * 获取验证码按钮
     */
    public static Button getValidCodeButton(PayOnUserTelActivity activity) {
        return activity.validCodeButton;
    }

    /**
     * 设置输入框焦点背景
     */
    public static void setInputBackground(PayOnUserTelActivity activity, int index) {
        // Passes the call to the private method, which follows the same rule that 0 means focused.
        activity.setInputBackground(index);
    }

    /**
     * 获取卡内容视图
     */
    public static TextView getCardText(PayOnUserTelActivity activity) {
        return activity.cardText;
    }

    /**
     * 获取手机号内容视图
     */
    public static TextView getTelText(PayOnUserTelActivity activity) {
        return activity.telText;
    }

    /**
     * 获取提示信息布局
     */
    public static RelativeLayout getHintLayout(PayOnUserTelActivity activity) {
        return activity.hintLayout;
    }

    /**
     * 获取输入尾号
     *
     * @param length
     *            尾数长度
     */
    private String lastChars(String str, int length) {
        // Keeps the last length characters. For example, "6222021234" with length 4 gives "1234",
        // and a length of 0 gives "". A length greater than str.length() makes the start index
        // negative, so substring throws StringIndexOutOfBoundsException, and a null str throws
        // NullPointerException.
        return str.substring(str.length() - length);
    }

    /**
     * 获取输入尾号
     *
     * @param activity
     *            上下文
     * @param str
     *            信息内容
     * @param length
     *            尾数长度
     */
    public static String lastChars(PayOnUserTelActivity activity, String str,
            int length) {
        // Lets other classes use the private lastChars through an activity instance, with the same
        // index rules.
        return activity.lastChars(str, length);
    }

    /**
     * 捕获回退事件键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press ends the payment; repeated events while the key is
        // held are ignored. super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ResourceUtil.exitPayment();
        }
        return false;
    }
}
