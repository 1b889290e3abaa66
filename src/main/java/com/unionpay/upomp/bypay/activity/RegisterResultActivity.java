/*
 * Shows the registered name and welcome text from PayConfig and offers one exit to
 * AuthBindCardActivity. onCreate sets PayConfig.appContext and currentActivity before initViews,
 * and the exit handler navigates through those same statics.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class RegisterResultActivity extends Activity
    implements View.OnClickListener
{
    private void initViews()
    {
        this.nameView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_name_content_register_result")));
        // The name field shows PayConfig.loginName and the welcome field shows
        // PayConfig.welcomeText, exactly as stored.
        this.nameView.setText(PayConfig.loginName);
        this.welcomeView = ((TextView)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "tv_welcome_content_register_result")));
        this.welcomeView.setText(PayConfig.welcomeText);
        this.exitButton = ((Button)findViewById(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "id", "btn_exit_register_result")));
        this.exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.exitButton)
        {
            Intent intent = new Intent();
            // Exit moves forward to card binding and finishes the current activity, rather than
            // returning to the register screen.
            intent.setClass(PayConfig.appContext, AuthBindCardActivity.class);
            PayConfig.currentActivity.startActivity(intent);
            PayConfig.currentActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Uses the same uiRetryStep value of 1 as RegisterActivity.
        PayConfig.uiRetryStep = 1;
        setContentView(ResourceUtil.getResourceId(ResourceUtil.resourcePackage, "layout", "upomp_bypay_register_result"));
        setProgressBarVisibility(true);
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back press is acted on, and false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            ResourceUtil.navigateBack();
        return false;
    }

    @Override
    public void onResume()
    {
        // Unlike RegisterActivity, the PayConfig statics are not reassigned here, so they keep
        // whatever value was last set.
        super.onResume();
    }

    private TextView nameView;
    private TextView welcomeView;
    private Button exitButton;
}
