/*
 * Collects a card number, a phone number and, when a flag is set, a web validation code, then
 * starts BindCardPanTask once all pass the ResourceUtil checks. onCreate stores this activity in
 * PayConfig.appContext and PayConfig.currentActivity and clears the bind fields before initViews
 * looks up the views. The return, info, validation-code and next controls all route through
 * onClick. The static accessors take the activity as a parameter, so the focus listener,
 * card-number watcher and task can read views and set the highlight or the validation-code flag.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.unionpay.upomp.bypay.handler.BindCardPanTask;
import com.unionpay.upomp.bypay.handler.CardNumberWatcher;
import com.unionpay.upomp.bypay.handler.InputFocusListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Every view is found by resource name through ResourceUtil.getResourceId, not through generated
 * constants, so a renamed layout id yields an id that matches no view and breaks the cast or
 * listener call that follows it.
 */
public class OnUserBindCardPanActivity extends Activity implements View.OnClickListener {

    private EditText userInputEdit;
    private EditText webValidCodeEdit;
    private EditText telEdit;
    
    private ImageView webValidCodeImage;
    private ProgressBar webValidCodeProgress;
    private Button returnButton;
    private Button nextButton;
    private RelativeLayout userContentLayout;
    private RelativeLayout webValidCodeLayout;
    private RelativeLayout telLayout;
    private RelativeLayout mainDialogLayout;
    private ImageButton infoButton;
    /**
     * Read only by the Next check in onClick; setWebValidCodeRequired is the only way to set it
     * true, and onCreate resets it to false to match the hidden validation-code layout.
     */
    private boolean webValidCodeRequired = false;

    private View.OnFocusChangeListener focusListener;

    /**
     * The listener is built in the constructor so that it already exists when initViews attaches
     * it to the four focusable views; it receives this activity so it can call the static
     * accessors.
     */
    public OnUserBindCardPanActivity() {
        focusListener = new InputFocusListener(this);
    }

    /**
     * Must run after setContentView in onCreate, because each findViewById searches the inflated
     * layout and each result is used straight away.
     */
    private void initViews() {

        returnButton = (Button) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id", "btn_return_bindcard_pan"));
        returnButton.setOnClickListener(this);

        infoButton = (ImageButton) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "ib_info_bindcard_pan"));
        infoButton.setOnClickListener(this);
        infoButton.setFocusable(true);
        infoButton.setFocusableInTouchMode(true);
        infoButton.setOnFocusChangeListener(focusListener);
        
        telLayout = (RelativeLayout) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "rl_user_tel_bindcard_pan"));
        
        telEdit = (EditText) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "et_user_tel_content_bindcard_pan"));
        telEdit.setFocusable(true);
        telEdit.setFocusableInTouchMode(true);
        telEdit.setOnFocusChangeListener(focusListener);

        mainDialogLayout = (RelativeLayout) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "main_dialog_bindcard_pan"));
        
        // The loading view made by ResourceUtil is added on top of the main dialog layout.
        mainDialogLayout.addView(ResourceUtil.createLoadingView(this));
        
        userContentLayout = (RelativeLayout) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "rl_user_content_bindcard_pan"));
        
        userInputEdit = (EditText) this.findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage,
            "id", "et_user_input_content_content_bindcard_pan"));
        userInputEdit.setFocusable(true);
        userInputEdit.setFocusableInTouchMode(true);
        userInputEdit.setOnFocusChangeListener(focusListener);
        // The watcher is given the activity rather than the field, presumably reaching the field
        // again through getUserInputEdit.
        userInputEdit.addTextChangedListener(new CardNumberWatcher(this));
        
        webValidCodeLayout = (RelativeLayout) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "rl_user_webvalidcode_bindcard_pan"));
        
        webValidCodeEdit = (EditText) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "et_user_webvalidcode_content_bindcard_pan"));
        webValidCodeEdit.setFocusable(true);
        webValidCodeEdit.setFocusableInTouchMode(true);
        webValidCodeEdit.setOnFocusChangeListener(focusListener);

        webValidCodeImage = (ImageView) this.findViewById(
                ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id",
                        "iv_user_webvalidcode_content_bindcard_pan"));
        webValidCodeImage.setOnClickListener(this);
        webValidCodeImage.setFocusable(true);
        webValidCodeImage.setFocusableInTouchMode(true);
        webValidCodeImage.setOnFocusChangeListener(focusListener);

        webValidCodeProgress = (ProgressBar) this.findViewById(ResourceUtil
                .getResourceId(ResourceUtil.resourcePackage, "id",
                        "p_user_webvalidcode_content_bindcard_pan"));

        nextButton = (Button) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "btn_user_login_content_next_bindcard_pan"));
        nextButton.setOnClickListener(this);

        // 初始化时隐藏验证码图片，显示进度条
        webValidCodeImage.setVisibility(View.GONE);
        webValidCodeProgress.setVisibility(View.VISIBLE);
        // Tapping the image in onClick repeats these three steps.
        ResourceUtil.toggleLoading(webValidCodeImage, webValidCodeProgress);

        // 初始化后隐藏验证码区域
        webValidCodeLayout.setVisibility(View.GONE);

    }

    /**
     * Highlights one of three rows: 0 is the card-number row, 1 the validation-code row, 2 the
     * phone row. Each row is set on its own, so for inputNum 1 the card and phone rows get the
     * plain background and only the validation-code row is highlighted. Any other value, such as
     * -1, leaves all three plain.
     */
    private void updateInputBackground(int inputNum) {
        if (inputNum == 0) {
            userContentLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            userContentLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg"));
        }
        
        if (inputNum == 1) {
            webValidCodeLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            webValidCodeLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg"));
        }
        
        if (inputNum == 2) {
            telLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            telLayout
                    .setBackgroundResource(ResourceUtil.getResourceId(
                            ResourceUtil.resourcePackage, "drawable",
                            "upomp_bypay_input_bg"));
        }
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the fields that initViews set, so a view without
        // one of these four fields does nothing here.
        if (v == webValidCodeImage) {
            webValidCodeImage.setVisibility(View.GONE);
            webValidCodeProgress.setVisibility(View.VISIBLE);
            ResourceUtil.toggleLoading(webValidCodeImage, webValidCodeProgress);
        } else if (v == infoButton) {
            // payModeCode is a shared PayConfig field, set before SupportActivity starts.
            PayConfig.payModeCode = "2";
            Intent intent = new Intent(PayConfig.appContext,
                    SupportActivity.class);
            PayConfig.currentActivity.startActivity(intent);
        } else if (v == nextButton) {
            // Spaces are stripped only from the card number, so "6222 0200 1234" is checked as
            // "622202001234"; the phone and code fields are passed as typed. When any check fails
            // this method does nothing more.
            String userInput = userInputEdit.getText().toString().replace(" ", "");
            if (ResourceUtil.isValidPan(userInput)) {
                // The validation code is checked only while webValidCodeRequired is true;
                // otherwise whatever is in its field is ignored.
                if (ResourceUtil.isValidPhone(telEdit.getText().toString()) && (!webValidCodeRequired || ResourceUtil.isValidWebValidCode(webValidCodeEdit.getText().toString()))) {
                    new BindCardPanTask(this).execute(new Integer[0]);
                }
            }
        } else if (v == returnButton) {
            // PayConfig.currentActivity is this activity, set in onCreate, so this launches card
            // management and closes the current screen.
            Intent intent = new Intent(PayConfig.appContext, OnUserCardManageActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(ResourceUtil.getResourceId(ResourceUtil.resourcePackage,
                "layout", "upomp_bypay_bindcard_pan"));

        // Set before initViews so that onClick and the helper classes built with this activity see
        // this screen through PayConfig.
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;
        webValidCodeRequired = false;
        
        // Clears these PayConfig fields each time this screen is created. The result screen shows
        // masked bindPan and bindPhone.
        PayConfig.bindPhone = "";
        PayConfig.networkType = "";
        PayConfig.bindPan = "";
        PayConfig.imei = "";
        PayConfig.imsi = "";
        PayConfig.simSerial = "";
        
        initViews();

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key repeats with a nonzero count, so finishPayment runs only on the first
        // event of each press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ResourceUtil.finishPayment();
        }
        // False is returned for every key, and super.onKeyDown is never called.
        return false;
    }

    @Override
    protected void onResume() {
        
        super.onResume();
 
    }
    
    /**
     * Static accessors hand private fields to other classes, each taking the activity whose fields
     * it reads or changes.
     */
    public static EditText getUserInputEdit(OnUserBindCardPanActivity parent) {
        return parent.userInputEdit;
    }

    public static void setInputBackground(OnUserBindCardPanActivity parent,
            int inputNum) {
        parent.updateInputBackground(inputNum);
    }

    /**
     * Setting true makes the Next check in onClick require ResourceUtil.isValidWebValidCode to
     * pass; this method only sets the flag and changes no view.
     */
    public static void setWebValidCodeRequired(OnUserBindCardPanActivity parent, boolean required) {
        parent.webValidCodeRequired = required;
    }
    
    public static ImageButton getInfoButton(OnUserBindCardPanActivity parent) {
        return parent.infoButton;
    }

    public static EditText getWebValidCodeEdit(OnUserBindCardPanActivity parent) {
        return parent.webValidCodeEdit;
    }

    public static ImageView getWebValidCodeImage(OnUserBindCardPanActivity parent) {
        return parent.webValidCodeImage;
    }

    public static ProgressBar getWebValidCodeProgress(OnUserBindCardPanActivity parent) {
        return parent.webValidCodeProgress;
    }
    
    /**
     * Reports the enabled state of the phone field, which no code in this class changes.
     */
    public static boolean isPhoneEnabled(OnUserBindCardPanActivity parent) {
        return parent.telEdit.isEnabled();
    }

    public static EditText getTelEdit(OnUserBindCardPanActivity parent) {
        return parent.telEdit;
    }
    
    public static boolean isWebValidCodeRequired(OnUserBindCardPanActivity parent) {
        return parent.webValidCodeRequired;
    }
    
    public static RelativeLayout getWebValidCodeLayout(OnUserBindCardPanActivity parent) {
        return parent.webValidCodeLayout;
    }
    
}
