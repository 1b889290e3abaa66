package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.upomp.bypay.handler.HttpResult;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Getting a forgotten password back, opened from the main screen, which closes meanwhile: the
 * user names themselves and their registered phone, gets an SMS code on that phone (scene "0",
 * type "2") and sets a new password with it (GetPass.Req). Done or left, the main screen opens
 * again.
 */
public class GetpassActivity extends Activity implements View.OnClickListener {
	private EditText nameEdit;
	private EditText telEdit;
	private EditText validCodeEdit;
	private Button validCodeButton;
	private Button newPswButton;
	private Button rePswButton;
	private Button nextButton;
	private Button returnButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_get_pass"));
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		PayConfig.canRequestSms = true;
		((ViewGroup) find("main_dialog_get_pass")).addView(ResourceUtil.createDialogView(this));
		nameEdit = (EditText) find("et_username_getpass");
		telEdit = (EditText) find("et_telnum_getpass");
		validCodeEdit = (EditText) find("et_validcode_getpass");
		validCodeButton = (Button) find("btn_validcode_getpass");
		newPswButton = (Button) find("btn_newpass_getpass");
		rePswButton = (Button) find("btn_confirm_newpass_getpass");
		nextButton = (Button) find("btn_button_next_getpass");
		returnButton = (Button) find("btn_return_get_pass");
		for (View v : new View[] { validCodeButton, newPswButton, rePswButton, nextButton, returnButton }) {
			v.setOnClickListener(this);
		}
	}

	private View find(String id) {
		return findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", id));
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			backToMain();
		} else if (v == newPswButton || v == rePswButton) {
			ResourceUtil.showPswKeyboard(this, v, v.getId(), 12, true, null, v == newPswButton ? rePswButton : null,
					ResourceUtil.text(v == newPswButton ? "upomp_bypay_utils_inputnewpsw_hint"
							: "upomp_bypay_utils_inputenternewpsw_hint"));
		} else if (v == validCodeButton) {
			if (!PayConfig.canRequestSms) {
				ResourceUtil.showToast(ResourceUtil.text("upomp_bypay_please") + PayConfig.smsSecondsLeft
						+ ResourceUtil.text("upomp_bypay_sendMac"));
			} else if (ResourceUtil.checkTelNum(telEdit.getText().toString())) {
				validCodeButton.setText("60");
				ResourceUtil.startCountdown();
				PayConfig.smsTimer.setButton(validCodeButton);
				new GetpassTask().execute("mobilevalid_tag",
						ResourceUtil.buildRequest(telEdit.getText().toString(), "0", "2"));
			}
		} else if (v == nextButton) {
			String newPsw = newPswButton.getText().toString();
			if (ResourceUtil.isValidLoginName(nameEdit.getText().toString())
					&& ResourceUtil.checkTelNum(telEdit.getText().toString())
					&& ResourceUtil.checkValidCode(validCodeEdit.getText().toString())
					&& ResourceUtil.checkNewPsw(newPsw) && ResourceUtil.checkPswMatch(newPsw, rePswButton.getText().toString())) {
				new GetpassTask().execute("getpass_tag", ResourceUtil.buildGetPassRequest(nameEdit.getText().toString(),
						telEdit.getText().toString(), validCodeEdit.getText().toString(), ResourceUtil.encodePsw(newPsw)));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToMain();
		}
		return false;
	}

	private void backToMain() {
		startActivity(new Intent(PayConfig.appContext, PayMainActivity.class));
		finish();
	}

	/** Sends one request of this screen (its tag and body); a new password set leads back to the main screen. */
	private class GetpassTask extends AsyncTask<String, Void, HttpResult> {
		private String tag;

		@Override
		protected void onPreExecute() {
			ResourceUtil.showWaiting();
		}

		@Override
		protected HttpResult doInBackground(String... request) {
			tag = request[0];
			return ResourceUtil.sendRequest(tag, request[1]);
		}

		@Override
		protected void onPostExecute(HttpResult reply) {
			if (ResourceUtil.checkReply(reply) && tag.equals("getpass_tag")) {
				ResourceUtil.showToast(ResourceUtil.text("upomp_bypay_getpassactivity_updatepsw"));
				backToMain();
			}
		}
	}
}
