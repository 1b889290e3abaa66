/*
 * Shows an about screen whose only actions close it: onCreate inflates a layout found by resource
 * name, and either the return button or the first Back press finishes the activity.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.unionpay.upomp.bypay.util.ResourceUtil;

public class AboutActivity extends Activity implements OnClickListener {
	private Button returnButton;

	/**
	 * Runs after setContentView, because the button is looked up by name in the inflated layout;
	 * if the id is not in it, findViewById returns null and setOnClickListener throws.
	 */
	private void initViews() {
		this.returnButton = ((Button) this.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
          "btn_return_about")));
		this.returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == this.returnButton) {
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout",
	          "upomp_bypay_about"));
		this.initViews();
	}

	/**
	 * Back finishes only on the first press, so auto-repeat does nothing more; false
	 * is returned and super is never called.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
