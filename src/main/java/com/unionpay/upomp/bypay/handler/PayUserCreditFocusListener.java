/*
 * Reacts when views on the credit-card payment form gain focus. Each matched view sets the
 * activity's focused-input index and may open a menu, the custom keyboard, a fresh verification
 * image or the CVN2 help view. Two separate if-chains run on every call, the first for the month
 * and year buttons and the second for the other views. Each branch tests v.isFocused(), so losing
 * focus does nothing.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class PayUserCreditFocusListener implements View.OnFocusChangeListener {
    final PayUserCreditActivity activity;

    public PayUserCreditFocusListener(PayUserCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The month and year buttons open their context menus as soon as they take focus, so no
        // long press is needed.
        if (v == PayUserCreditActivity.getMmButton(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 0);
            v.showContextMenu();
        } else if (v == PayUserCreditActivity.getYyButton(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 0);
            v.showContextMenu();
        }

        if (v == PayUserCreditActivity.getValidityLayout(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 0);
        } else if (v == PayUserCreditActivity.getCvn2Button(activity) && v.isFocused()) {
            // The CVN2 button gets index 1 and opens the custom keyboard for the
            // btn_cvn2_content_credit view, found through the current activity, with the CVN2 hint
            // string.
            PayUserCreditActivity.setFocusedInput(activity, 1);
            ResourceUtil.showKeyboard(
                    GlobalState.appContext,
                    GlobalState.currentActivity.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id",
                            "btn_cvn2_content_credit")),
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "btn_cvn2_content_credit"),
                    3,
                    true,
                    null,
                    null,
                    activity.getResources().getString(
                            ResourceUtil.getResourceId(ResourceUtil.packageName, "string", "upomp_bypay_utils_cvn2_hint")));
        } else if (v == PayUserCreditActivity.getWebValidEdit(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 2);
        } else if (v == PayUserCreditActivity.getWebValidCodeImage() && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 2);
            PayUserCreditActivity.getWebValidCodeImage().setVisibility(View.GONE);
            PayUserCreditActivity.getWebValidProgress()
                    .setVisibility(View.VISIBLE);
            ResourceUtil.refreshValidCode(PayUserCreditActivity.getWebValidCodeImage(),
                    PayUserCreditActivity.getWebValidProgress());
        } else if (v == PayUserCreditActivity.getMobileCodeEdit(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 3);
        } else if (v == PayUserCreditActivity.getMobileCodeButton(activity) && v.isFocused()) {
            PayUserCreditActivity.setFocusedInput(activity, 3);
        } else if (v == PayUserCreditActivity.getCvn2ImageButton(activity) && v.isFocused()) {
            PayUserCreditActivity.setCvn2Showing(activity, true);
            PayUserCreditActivity.setFocusedInput(activity, 0);
            PayUserCreditActivity.getMainDialogLayout(activity).addView(
                    ResourceUtil.createCvnHelpView(activity));
            ResourceUtil.showCvnHelpView();
        } else if (v == PayUserCreditActivity.getCvn21ImageButton(activity) && v.isFocused()) {
            PayUserCreditActivity.setCvn2Showing(activity, true);
            PayUserCreditActivity.setFocusedInput(activity, 1);
            PayUserCreditActivity.getMainDialogLayout(activity).addView(
                    ResourceUtil.createCvnHelpView(activity));
            ResourceUtil.showCvnHelpView();
        }
    }
}
