/*
 * Shows the outcome of a card binding from values other code has stored in PayConfig, with the
 * card number and phone passed through ResourceUtil.maskText before display. onCreate registers
 * this activity in PayConfig, then fills the text views once. The return button and the back key
 * share one exit rule: when PayConfig.isBindAfterPay is set, finishPayment is called, otherwise
 * card management is started and this screen finishes.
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

public class OnUserBindCardResultActivity extends Activity implements
        View.OnClickListener {

    private Button returnButton;

    private TextView resultText;
    private TextView issuerText;
    private TextView cardTypeText;
    private TextView panText;
    private TextView telText;

    /**
     * Each text is read from PayConfig once, here, so later changes to those fields do not reach
     * an already shown screen.
     */
    private void initViews() {

        resultText = (TextView) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "tv_result_content_bindcard_result"));
        resultText.setText(PayConfig.bindResultText);

        issuerText = (TextView) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "tv_issuercard_content_bindcard_result"));
        issuerText.setText(PayConfig.bindBankName);

        cardTypeText = (TextView) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "tv_card_type_content_bindcard_result"));
        cardTypeText.setText(PayConfig.bindCardTypeName);

        panText = (TextView) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id", "tv_pan_content_bindcard_result"));
        // bindPan and bindPhone are the fields the bind screen clears in its onCreate, so they
        // hold whatever was stored after that point.
        panText.setText(ResourceUtil.maskText(PayConfig.bindPan, 6, 3));

        telText = (TextView) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id",
                "tv_telnum_content_bindcard_result"));
        telText.setText(ResourceUtil.maskText(PayConfig.bindPhone, 3, 3));

        returnButton = (Button) this.findViewById(ResourceUtil.getResourceId(
                ResourceUtil.resourcePackage, "id", "btn_return_bindcard_result"));
        returnButton.setOnClickListener(this);
        
        // The label must match what onClick and onKeyDown do in each mode. isBindAfterPay returns to
        // the merchant and finishes payment, otherwise it goes back to card management.
        if (PayConfig.isBindAfterPay) {
            returnButton.setText(getResources().getString(ResourceUtil.getResourceId(
                    ResourceUtil.resourcePackage, "string", "upomp_bypay_pay_result_returnmerchant")));
        } else {
            returnButton.setText(getResources().getString(ResourceUtil.getResourceId(
                    ResourceUtil.resourcePackage, "string", "upomp_bypay_return")));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(ResourceUtil.getResourceId(ResourceUtil.resourcePackage,
                "layout", "upomp_bypay_bindcard_result"));

        // Set before initViews so that onClick and onKeyDown start and finish through PayConfig
        // using this screen.
        PayConfig.appContext = this;
        PayConfig.currentActivity = this;

        initViews();

    }

    @Override
    public void onClick(View v) {
        // Only returnButton has this activity as its click listener, so other views never reach
        // this method.
        if (v == returnButton) {
            if (PayConfig.isBindAfterPay) {
                ResourceUtil.finishPayment();
            } else {
                Intent intent = new Intent();
                intent.setClass(PayConfig.appContext, OnUserCardManageActivity.class);
                PayConfig.currentActivity.startActivity(intent);
                PayConfig.currentActivity.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats onClick's branch for the first back-key event of a press; a held key with a
        // nonzero repeat count does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (PayConfig.isBindAfterPay) {
                ResourceUtil.finishPayment();
            } else {
                Intent intent = new Intent();
                intent.setClass(PayConfig.appContext, OnUserCardManageActivity.class);
                PayConfig.currentActivity.startActivity(intent);
                PayConfig.currentActivity.finish();
            }
        }
        // False is returned for every key, and super.onKeyDown is never called.
        return false;
    }

    @Override
    protected void onResume() {
        
        super.onResume();
 
    }

}
