package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.ProtocolClickListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * The user agreement, opened from the register screen; its return button closes it with result
 * code 14 (ProtocolClickListener). The agreement's items (ProtocolItemView) come with the
 * registered-users issue (8).
 */
public class UserProtocalActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_userprotocal"));
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_return_protocal"))
				.setOnClickListener(new ProtocolClickListener(this));
	}
}
