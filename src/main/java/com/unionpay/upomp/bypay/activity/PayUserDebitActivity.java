/*
 * Runs the debit confirmation step. It shows a summary of the card and phone from PayConfig,
 * collects the PIN, the SMS code and sometimes a web code, then starts PayUserDebitTask once every
 * check passes. onCreate registers this screen as PayConfig.appContext and
 * PayConfig.currentActivity before initViews runs, and several click paths reach their views
 * through those statics. The SMS button is gated by the shared PayConfig.canRequestSms flag and
 * starts DebitSmsCodeTask. PIN and code inputs share one focus listener that highlights their rows
 * through highlightInputFor.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayUserDebitFocusListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.PayUserDebitTask;
import com.unionpay.upomp.bypay.handler.DebitSmsCodeTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Debit confirmation screen: the user enters a PIN and an SMS code, plus a web verification code
 * only when PayConfig.isWebCodeRequired is set. Other handler classes reach its views through the
 * static getters below.
 */
public class PayUserDebitActivity extends Activity implements View.OnClickListener
{
    /**
     * Static rather than per instance, so getValidCodeImage and the onClick comparison both refer
     * to the image from whichever instance ran initViews most recently.
     */
    private static ImageView validCodeImage;
    private static ProgressBar validCodeProgress;

    /**
     * The Next handler reads this button's text as the PIN, so callers of this getter see the same
     * value that is validated before paying.
     */
    public static Button getPinButton(PayUserDebitActivity activity)
    {
        return activity.pinButton;
    }

    public static ImageView getValidCodeImage()
    {
        return validCodeImage;
    }

    // Highlights the input row at the given index and resets the others.
    private void highlightInput(int index)
    {
        // Index 0 is the PIN row, 1 the web code row and 2 the SMS row. An index outside 0 to 2,
        // such as -1, matches no row and resets all three to the plain background.
        if (index == 0)
            this.pinLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg_on"));
        else
            this.pinLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg"));
        if (index == 1)
            this.webValidCodeLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg_on"));
        else
            this.webValidCodeLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg"));
        if (index == 2)
            this.mobileValidCodeLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg_on"));
        else
            this.mobileValidCodeLayout.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "drawable", "upomp_bypay_input_bg"));
    }

    /**
     * A static entry point so code outside the class can reach the private highlightInput when it
     * holds an instance.
     */
    public static void highlightInputFor(PayUserDebitActivity activity, int index)
    {
        activity.highlightInput(index);
    }

    public static EditText getMobileValidCodeInput(PayUserDebitActivity activity)
    {
        return activity.mobileValidCodeInput;
    }

    public static EditText getWebValidCodeInput(PayUserDebitActivity activity)
    {
        return activity.webValidCodeInput;
    }

    public static ProgressBar getValidCodeProgress()
    {
        return validCodeProgress;
    }

    /**
     * Called once from onCreate after setContentView, because every findViewById lookup below
     * needs the layout to be inflated first.
     */
    private void initViews()
    {
        this.mainDialogLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "main_dialog_debit")));
        this.mainDialogLayout.addView(ResourceUtil.createMainDialogView(this));
        this.cardInfoView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_card_info_debit")));
        // Shows only the last four characters of payPan, e.g. "1234567890" gives "7890".
        // payPan must have at least four characters; a shorter value makes substring throw.
        this.cardInfoView.setText(PayConfig.payBankName + "-" + PayConfig.checkedCardType + "-" + PayConfig.payPan.substring(-4 + PayConfig.payPan.length(), PayConfig.payPan.length()));
        this.telNumView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_telnum_content_debit")));
        this.telNumView.setText(ResourceUtil.maskText(PayConfig.mobileNumber, 3, 3));
        this.safetyTextView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_safety_content_debit")));
        this.safetyTextView.setText(PayConfig.smsSentMessage);
        this.mobileValidCodeLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "rl_mobilevalidcode_debit")));
        this.mobileValidCodeInput = ((EditText)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "et_mobilevalidcode_content_debit")));
        this.mobileValidCodeInput.setFocusable(true);
        this.mobileValidCodeInput.setFocusableInTouchMode(true);
        // The same focusListener instance is attached to the PIN button, both code inputs and the
        // code image, so one object handles focus for all of them.
        this.mobileValidCodeInput.setOnFocusChangeListener(this.focusListener);
        this.mobileValidCodeButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_mobilevalidcode_content_debit")));
        this.mobileValidCodeButton.setOnClickListener(this);
        // The shared SMS timer is bound to this screen's button here and bound again in the SMS
        // click branch after the countdown is reset.
        PayConfig.smsTimer.setButton(this.mobileValidCodeButton);
        this.pinButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_pin_content_debit")));
        this.pinButton.setOnClickListener(this);
        this.pinButton.setFocusable(true);
        this.pinButton.setFocusableInTouchMode(true);
        this.pinButton.setOnFocusChangeListener(this.focusListener);
        this.nextButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_next_debit")));
        this.nextButton.setOnClickListener(this);
        this.returnButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_return_debit")));
        this.returnButton.setOnClickListener(this);
        this.webValidCodeInput = ((EditText)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "et_user_webvalidcode_content_debit")));
        this.webValidCodeInput.setFocusable(true);
        this.webValidCodeInput.setFocusableInTouchMode(true);
        this.webValidCodeInput.setOnFocusChangeListener(this.focusListener);
        validCodeImage = (ImageView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "iv_user_webvalidcode_content_debit"));
        validCodeImage.setFocusable(true);
        validCodeImage.setFocusableInTouchMode(true);
        validCodeImage.setOnFocusChangeListener(this.focusListener);
        validCodeImage.setOnClickListener(this);
        validCodeProgress = (ProgressBar)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "p_user_webvalidcode_content_debit"));
        // The image stays hidden behind the progress bar
        // while loadValidCode fetches a new code.
        validCodeImage.setVisibility(View.GONE);
        validCodeProgress.setVisibility(View.VISIBLE);
        ResourceUtil.loadValidCode(validCodeImage, validCodeProgress);
        this.pinLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "rl_pin_debit")));
        this.webValidCodeLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "rl_user_webvalidcode_debit")));
        // The web code row is shown only when isWebCodeRequired is set. The Next handler checks the
        // web code under the same flag, so the two must stay in step.
        if (PayConfig.isWebCodeRequired)
        {
            this.webValidCodeLayout.setVisibility(View.VISIBLE);
            // Returns early so that the GONE branch below runs only when the flag is false.
            return;
        }
        this.webValidCodeLayout.setVisibility(View.GONE);
    }

    public static Button getMobileValidCodeButton(PayUserDebitActivity activity)
    {
        return activity.mobileValidCodeButton;
    }

    public static RelativeLayout getWebValidCodeLayout(PayUserDebitActivity activity)
    {
        return activity.webValidCodeLayout;
    }

    public static TextView getSafetyTextView(PayUserDebitActivity activity)
    {
        return activity.safetyTextView;
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.pinButton)
        {
            // The button is found through PayConfig.currentActivity, which onCreate set to this
            // screen. Both the view and its id are passed so the secure input targets the PIN
            // button, with the password hint string as its prompt.
            ResourceUtil.showSecureInput(PayConfig.appContext, PayConfig.currentActivity.findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_pin_content_debit")), ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_pin_content_debit"), 6, true, null, null, getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_utils_inputpsw_hint")));
        }
        else if (view == this.nextButton)
        {
            // The SMS code is stored in PayConfig before validation, so it is updated even when
            // the checks below fail.
            PayConfig.smsCode = this.mobileValidCodeInput.getText().toString();
            // Checks short-circuit left to right: SMS code, then PIN, then the web code, which is
            // checked only when required. Nothing is sent unless every check passes.
            if ((ResourceUtil.isValidSmsCode(PayConfig.smsCode)) && (ResourceUtil.isValidPin(this.pinButton.getText().toString())) && ((!PayConfig.isWebCodeRequired) || (ResourceUtil.isValidWebCode(this.webValidCodeInput.getText().toString()))))
            {
                // Each valid tap creates a new task and replaces payTask, so the return handler
                // deactivates the most recent one.
                this.payTask = new PayUserDebitTask(this);
                this.payTask.execute(new Integer[0]);
            }
        }
        else if (view == this.returnButton)
        {
            // The current task is marked inactive before the screen moves to PayMainActivity and
            // the current activity finishes.
            PayUserDebitTask.setActive(this.payTask, false);
            Intent intent = new Intent(PayConfig.appContext, PayMainActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
        }
        else if (view == validCodeImage)
        {
            // Tapping the code image reloads it in the same way initViews does: the image is
            // hidden, the progress bar is shown, and loadValidCode runs.
            validCodeImage.setVisibility(View.GONE);
            validCodeProgress.setVisibility(View.VISIBLE);
            ResourceUtil.loadValidCode(validCodeImage, validCodeProgress);
        }
        else if (view == this.mobileValidCodeButton)
        {
            // canRequestSms gates sending. It is cleared on the first tap, so further taps only
            // show the wait message until something sets it back to true.
            // RegisterActivity.onCreate is one place that does this.
            if (PayConfig.canRequestSms)
            {
                PayConfig.canRequestSms = false;
                // canRequestSms is already cleared at this point. An invalid number therefore
                // skips the task but still clears and focuses the input, and the gate stays
                // closed.
                if (ResourceUtil.isValidMobile(PayConfig.mobileNumber))
                {
                    // The order is: set the button text, reset the countdown, rebind the timer to
                    // this button, then start the SMS task.
                    this.mobileValidCodeButton.setText("60");
                    ResourceUtil.resetCountdown();
                    PayConfig.smsTimer.setButton(this.mobileValidCodeButton);
                    new DebitSmsCodeTask(this).execute(new Integer[0]);
                }
                this.mobileValidCodeInput.setText("");
                this.mobileValidCodeInput.requestFocus();
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.mobileValidCodeInput, InputMethodManager.SHOW_FORCED);
            }
            else
            {
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.mobileValidCodeInput, InputMethodManager.SHOW_FORCED);
                // The message is the "please" string, then PayConfig.smsSecondsLeft, then the
                // "sendMac" string.
                ResourceUtil.showMessage(getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_please")) + PayConfig.smsSecondsLeft + getResources().getString(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "string", "upomp_bypay_sendMac")));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "layout", "upomp_bypay_user_debit"));
        // These statics are set before initViews so that later handlers using
        // PayConfig.currentActivity act on this screen.
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press is handled, not auto-repeats,
        // and false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            ResourceUtil.navigateBack();
        return false;
    }

    private EditText mobileValidCodeInput;
    private Button mobileValidCodeButton;
    private TextView safetyTextView;
    private TextView cardInfoView;
    private Button pinButton;
    private TextView telNumView;
    private EditText webValidCodeInput;
    private Button nextButton;
    private Button returnButton;
    private RelativeLayout mainDialogLayout;
    private RelativeLayout pinLayout;
    private RelativeLayout mobileValidCodeLayout;
    private RelativeLayout webValidCodeLayout;
    /**
     * Starts as a task that has not been executed, so a return tap before any Next tap still
     * passes a non-null task to setActive.
     */
    private PayUserDebitTask payTask = new PayUserDebitTask(this);
    /**
     * One listener shared by all four focusable inputs. It receives this activity so it can reach
     * the rows through the static helpers.
     */
    private View.OnFocusChangeListener focusListener = new PayUserDebitFocusListener(this);
}
