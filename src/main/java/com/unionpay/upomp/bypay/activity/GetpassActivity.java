package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * Getting a forgotten password back, opened from the main screen, which closes meanwhile: leaving
 * opens the main screen again. Its form has no task yet: the registered-users issue (8) gives it
 * one.
 */
public class GetpassActivity extends Activity implements View.OnClickListener {
	private Button returnButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_get_pass"));
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"btn_return_get_pass"));
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			backToMain();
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
}
