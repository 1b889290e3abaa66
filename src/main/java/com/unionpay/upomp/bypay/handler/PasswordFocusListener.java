/*
 * Reacts when one of the change-password screen's fields gains focus. It highlights that field by
 * index and, for the three password fields, opens the password keyboard with a hint string. It
 * reads the fields through static accessors on changePswActivity, so the matching field controls
 * are found by identity comparison.
 */
package com.unionpay.upomp.bypay.handler;

import android.view.View;

import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class PasswordFocusListener implements View.OnFocusChangeListener {

	final changePswActivity activity;

	public PasswordFocusListener(changePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean focused) {
		// Every branch also checks isFocused(), so a field losing focus matches no branch and
		// nothing happens. The old-password field is index 0, and the new-password button is
		// passed as the field to move to next.
		if ((v == changePswActivity.getOldPswButton()) && (v.isFocused())) {
			changePswActivity.highlightField(activity, 0);
			ResourceUtil.showPasswordKeyboard(
					activity,
					activity.findViewById(ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_userpass_old_change_psw")),
					ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_userpass_old_change_psw"), 12, true, null,
					changePswActivity.getNewPswButton(),
					activity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName,
									"string",
									"upomp_bypay_editpassactivity_inputoldpsw_hint")));
		} else if ((v == changePswActivity.getNewPswButton())
				&& (v.isFocused())) {
			// The new-password field is index 1, and the re-enter button follows it in the same
			// argument position.
			changePswActivity.highlightField(activity, 1);
			ResourceUtil.showPasswordKeyboard(
					activity,
					activity.findViewById(ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_userpass_new_change_psw")),
					ResourceUtil.getResourceId(
							ResourceUtil.packageName, "id",
							"btn_userpass_new_change_psw"),
					12,
					true,
					null,
					changePswActivity
							.getRePswButton(),
					activity.getResources().getString(
							ResourceUtil.getResourceId(ResourceUtil.packageName,
									"string",
									"upomp_bypay_utils_inputnewpsw_hint")));
		} else if ((v == changePswActivity.getRePswButton())
				&& (v.isFocused())) {
			// Unlike the two branches above, the verification-code edit goes in the argument slot
			// where those pass null, and null goes where they pass the next button.
			changePswActivity.highlightField(activity, 2);

			ResourceUtil
					.showPasswordKeyboard(activity,
							activity.findViewById(ResourceUtil.getResourceId(
									ResourceUtil.packageName, "id",
									"btn_userpass_re_change_psw")),
							ResourceUtil.getResourceId(
									ResourceUtil.packageName, "id",
									"btn_userpass_re_change_psw"),
							12,
							true,
							changePswActivity
									.getValidCodeEdit(),
							null,
							activity.getResources()
									.getString(
											ResourceUtil
													.getResourceId(
															ResourceUtil.packageName,
															"string",
															"upomp_bypay_utils_inputenternewpsw_hint")));
		} else if ((v == changePswActivity
				.getValidCodeEdit()) && (v.isFocused())) {
			// The verification-code edit and its button share highlight index 3, and neither opens
			// the password keyboard.
			changePswActivity.highlightField(activity, 3);
		} else if ((v == changePswActivity
				.getValidCodeButton(activity))
				&& (v.isFocused())) {
			changePswActivity.highlightField(activity, 3);
		}
	}

}
