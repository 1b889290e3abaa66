/*
 * Collects a new password twice and registers it under the mobile number. onCreate resets
 * PayConfig.uiRetryStep, reopens the canRequestSms gate and registers this screen as the current
 * activity before initViews builds the views. Submit checks password validity, then that both
 * entries match, then the agreement box, before calling setRegisterInfo and startRegister.
 * onResume re-registers the screen so that navigation through PayConfig.currentActivity targets it
 * again after another screen returns.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.RegisterFocusListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Password setup screen for registration. The user name shown is PayConfig.mobileNumber, and
 * the password is entered twice through secure input buttons.
 */
public class RegisterActivity extends Activity
    implements View.OnClickListener
{
    /**
     * The submit handler reads this button's text as the password, so the getter exposes the
     * entered value.
     */
    public static Button getUserPassButton(RegisterActivity activity)
    {
        return activity.userPassButton;
    }

    private void initViews()
    {
        this.returnButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_return_register")));
        this.returnButton.setOnClickListener(this);
        this.mainDialogLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "main_dialog_register")));
        this.mainDialogLayout.addView(ResourceUtil.createMainDialogView(this));
        // A second dialog view is added here, and onKeyDown checks and hides that panel before
        // navigating back.
        this.registerDialogLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "register_dialog_register")));
        this.registerDialogLayout.addView(ResourceUtil.createRegisterDialogView(this));
        this.usernameView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_username_content_register")));
        this.usernameView.setText(PayConfig.mobileNumber);
        this.userPassLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "rl_userpass_register")));
        this.userPassButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_register")));
        this.userPassButton.setFocusable(true);
        this.userPassButton.setFocusableInTouchMode(true);
        this.userPassButton.setOnFocusChangeListener(this.focusListener);
        this.userPassButton.setOnClickListener(this);
        this.userPassReLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "rl_userpass_re_register")));
        this.userPassReButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_re_register")));
        this.userPassReButton.setFocusable(true);
        this.userPassReButton.setFocusableInTouchMode(true);
        this.userPassReButton.setOnFocusChangeListener(this.focusListener);
        this.userPassReButton.setOnClickListener(this);
        this.seeAgreementButton = ((ImageButton)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_see_agreement_register")));
        this.seeAgreementButton.setOnClickListener(this);
        this.agreementCheckBox = ((CheckBox)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "cb_agreement_register")));
        // Checked by default, so submit goes ahead unless the user unchecks the box.
        this.agreementCheckBox.setChecked(true);
        this.submitButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_button_register")));
        this.submitButton.setOnClickListener(this);
    }

    // Highlights the input row at the given index and resets the other.
    private void highlightInput(int index)
    {
        // Index 0 is the password row and 1 the confirmation row. Any other value resets both.
        if (index == 0)
            this.userPassLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg_on"));
        else
            this.userPassLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg"));
        if (index == 1)
            this.userPassReLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg_on"));
        else
            this.userPassReLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg"));
    }

    public static void highlightInputFor(RegisterActivity activity, int index)
    {
        activity.highlightInput(index);
    }

    public static Button getUserPassReButton(RegisterActivity activity)
    {
        return activity.userPassReButton;
    }

    @Override
    public void onClick(View view)
    {
        // Created on every click but used only in the agreement branch.
        Intent intent = new Intent();
        if (view == this.submitButton)
        {
            String password = this.userPassButton.getText().toString();
            // Validity is checked first, and the match check runs only for a valid password. If
            // either check fails, this handler does nothing further.
            if ((ResourceUtil.isValidPassword(password)) && (ResourceUtil.isPasswordMatch(password, this.userPassReButton.getText().toString())))
            {
                if (!this.agreementCheckBox.isChecked())
                {
                    // With the agreement unchecked, an alert is queued and a dialog is shown, and
                    // no registration data is set.
                    ResourceUtil.showAlert(0, getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_registeractivity_yes")));
                    ResourceUtil.showDialog();
                }
                else
                {
                    // The registered user name is the same PayConfig.mobileNumber value shown
                    // in usernameView.
                    ResourceUtil.setRegisterInfo(PayConfig.mobileNumber, password);
                    // setRegisterInfo must run before startRegister so the registration uses this
                    // name and password.
                    ResourceUtil.startRegister();
                }
            }
        }
        else if (view == this.returnButton)
        {
            ResourceUtil.navigateBack();
        }
        else if (view == this.userPassButton)
        {
            // Both password buttons open the same secure input. Each passes its own view and id so
            // the entry is tied to the right button.
            ResourceUtil.showSecureInput(this, findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_register")), ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_register"), 12, true, null, null, getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_utils_inputpsw_hint")));
        }
        else if (view == this.userPassReButton)
        {
            ResourceUtil.showSecureInput(this, findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_re_register")), ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_userpass_re_register"), 12, true, null, null, getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_utils_inputpsw_hint")));
        }
        else if (view == this.seeAgreementButton)
        {
            intent.setClass(PayConfig.appContext, UserProtocalActivity.class);
            // Started through PayConfig.currentActivity, which onCreate and onResume keep pointing
            // at this screen, with request code 14.
            PayConfig.currentActivity.startActivityForResult(intent, 14);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Set to 1 on every creation, the same value RegisterResultActivity sets.
        PayConfig.uiRetryStep = 1;
        setContentView(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "layout", "upomp_bypay_register"));
        setProgressBarVisibility(true);
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;
        // Reopens the SMS gate that PayUserDebitActivity clears on its first send tap.
        PayConfig.canRequestSms = true;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back on the first press slides an open register panel out, otherwise goes straight
        // back. Repeats are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            if (ResourceUtil.isRegisterDialogShowing())
                ResourceUtil.hideRegisterDialog();
            else
                ResourceUtil.navigateBack();
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PayConfig.appContext = this;
        // Restores the shared statics on return, in case a screen opened from here reassigned
        // them.
        PayConfig.currentActivity = this;
    }

    private RelativeLayout registerDialogLayout;
    private Button userPassButton;
    private TextView usernameView;
    private Button submitButton;
    private ImageButton seeAgreementButton;
    private CheckBox agreementCheckBox;
    private RelativeLayout mainDialogLayout;
    private Button returnButton;
    private RelativeLayout userPassLayout;
    private RelativeLayout userPassReLayout;
    private Button userPassReButton;
    /**
     * One listener shared by both password buttons. It receives this activity for access to
     * highlightInputFor.
     */
    private View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);
}
