/*
 * Shows account details read from PayConfig: the login name, a masked phone number, the welcome
 * text and the card count. Four buttons each move to another screen. onCreate stores the activity
 * in PayConfig.appContext and currentActivity before initViews, because onClick starts the next
 * activity and finishes this one through those fields. The shown values are read only once, in
 * initViews, and onResume adds nothing, so they are not refreshed while the activity lives.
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

public class OnUserUserManageActivity extends Activity implements View.OnClickListener
{

	private TextView nameText;
	private TextView telText;
	private TextView welcomeText;
	private TextView cardCountText;
	private Button changeTelButton;
	private Button changePswButton;
	private Button cardManageButton;
	private Button returnButton;

	/**
	 * Reads PayConfig once, then registers this activity as the click listener of each of the four
	 * buttons.
	 */
	private void initViews()
	{
		// 取值
		nameText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"tv_name_content_onuser_usermanage"));
		nameText.setText(PayConfig.loginName);
		telText = ((TextView) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"tv_tel_content_onuser_usermanage")));
		// The phone number is masked by ResourceUtil.maskDigits with arguments 3 and 3 before
		// display.
		telText.setText(ResourceUtil.maskDigits(PayConfig.pendingPhone, 3, 3));
		welcomeText = ((TextView) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"tv_welcome_content_onuser_usermanage")));
		welcomeText.setText(PayConfig.welcomeText);
		cardCountText = (TextView) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"tv_card_content_onuser_usermanage"));
		// Count line is cardCount followed by the upomp_bypay_bindcardlength text, e.g. 2
		// gives "2" plus that text.
		cardCountText.setText(new StringBuilder(String.valueOf(PayConfig.cardCount))
				.append(getResources().getString(
						ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_bindcardlength")))
				.toString());

		// 取按扭
		changeTelButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"btn_change_tel_onuser_usermanage"));
		changeTelButton.setOnClickListener(this);
		changePswButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"btn_change_psw_onuser_usermanage"));
		changePswButton.setOnClickListener(this);
		cardManageButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"btn_cardmanage_onuser_usermanage"));
		cardManageButton.setOnClickListener(this);
		returnButton = (Button) findViewById(
				ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_return_onuser_usermanage"));
		returnButton.setOnClickListener(this);
	}

	/**
	 * Each button starts its target screen and then finishes the current one, so this screen is
	 * replaced rather than left underneath. A view that matches none of the four buttons does
	 * nothing.
	 */
	@Override
	public void onClick(View v)
	{
		// 如果点击的是 修改电话 按钮
		if (v == changeTelButton) {
			// 跳转到 修改电话 界面
			Intent intent = new Intent(PayConfig.appContext, changeTelActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		} else if (v == changePswButton) {
			// 跳转到 修改密码 界面
			Intent intent = new Intent(PayConfig.appContext, changePswActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		} else if (v == cardManageButton) {
			// 跳转到 卡片管理 界面
			Intent intent = new Intent(PayConfig.appContext, OnUserCardManageActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		} else if (v == returnButton) {
			// 返回到 PayOnUserTelActivity 界面
			Intent intent = new Intent(PayConfig.appContext, PayOnUserTelActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_onuser_usermanage"));
		// 记录环境
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back key event calls handleBackKey, so holding the key does not repeat
		// it. Returning false for every key means this method never reports a key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0)
		{
			ResourceUtil.handleBackKey();
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		// Only calls super, so the texts set in initViews keep the values they had at creation.
		super.onResume();
	}

}
