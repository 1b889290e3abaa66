/*
 * Builds the agreement screen from two parallel string arrays, adding one item for each title in
 * order. The activity makes itself PayConfig's current activity and context without keeping the
 * previous values.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.ProtocolClickListener;
import com.unionpay.upomp.bypay.handler.ProtocolItemView;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * The user agreement, opened from the register screen: one ProtocolItemView per article (the
 * string arrays upomp_bypay_protocal_titles and upomp_bypay_protocal_contents); its return
 * button closes it with result code 14 (ProtocolClickListener).
 */
public class UserProtocalActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_userprotocal"));
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		LinearLayout items = (LinearLayout) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "ll_protocal"));
		String[] titles = getResources().getStringArray(
				ResourceUtil.getResId(ResourceUtil.packageName, "array", "upomp_bypay_protocal_titles"));
		String[] contents = getResources().getStringArray(
				ResourceUtil.getResId(ResourceUtil.packageName, "array", "upomp_bypay_protocal_contents"));
		// The titles array sets the count and contents is read at the same index, so contents
		// needs at least as many entries as titles or the loop throws.
		for (int i = 0; i < titles.length; i++) {
			items.addView(new ProtocolItemView(this, this, titles[i], contents[i], true));
		}
		// The button is looked up by id and not kept in a field, since nothing else on this screen
		// refers to it.
		findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_return_protocal"))
				.setOnClickListener(new ProtocolClickListener(this));
	}
}
