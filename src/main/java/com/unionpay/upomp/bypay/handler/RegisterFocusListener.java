/*
 * When either password button on the registration screen gains focus, marks it through
 * highlightInputFor, with index 0 for the password and 1 for the repeat. It then opens the custom
 * keyboard bound to that button's view and id, with the password hint. Losing focus does nothing,
 * since each branch also checks v.isFocused().
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.RegisterActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Shows the password keyboard when a register password field gains focus
 */
public class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    public RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == RegisterActivity.getUserPassButton(activity) && v.isFocused()) {
            RegisterActivity.highlightInputFor(activity, 0);
            // The view and its id are both resolved from the name "btn_userpass_register". If the
            // layout lacks that id, findViewById returns null and that null is passed on.
            ResourceUtil.showKeyboard(
                    activity,
                    activity.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id",
                            "btn_userpass_register")),
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "btn_userpass_register"),
                    12,
                    true,
                    null,
                    null,
                    activity.getResources().getString(
                            ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
                                    "upomp_bypay_utils_inputpsw_hint")));
        } else if (v == RegisterActivity.getUserPassReButton(activity) && v.isFocused()) {
            // The repeat field works like the branch above with "btn_userpass_re_register", and
            // both use the same hint string.
            RegisterActivity.highlightInputFor(activity, 1);
            ResourceUtil.showKeyboard(
                    activity,
                    activity.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id",
                            "btn_userpass_re_register")),
                    ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "btn_userpass_re_register"),
                    12,
                    true,
                    null,
                    null,
                    activity.getResources().getString(
                            ResourceUtil.getResourceId(ResourceUtil.packageName, "string",
                                    "upomp_bypay_utils_inputpsw_hint")));
        }
    }
}
