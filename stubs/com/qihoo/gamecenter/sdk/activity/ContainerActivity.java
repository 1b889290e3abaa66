/*
 * Stand-in for the 360 game SDK's screen (a sign-in and billing service that can't be had here). By function code:
 * 257/258 a sign-in form (account name, OK or cancel; the token names the account), 2050 the quit choice, 1025 pay
 * (answers unpaid: only a test sets sPaid), 2052 the anti-addiction query (sRealNameStatus: 0 no real-name record,
 * which a test may set to 1, a registered minor),
 * 260 the real-name form, anything else closes at once.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

import org.json.JSONObject;

public class ContainerActivity extends Activity {

	public static IDispatcherCallback sCallback;
	public static boolean sPaid = false;
	public static int sRealNameStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getIntent().getIntExtra("function_code", 0)) {
		case 257:
		case 258:
			showSignIn();
			break;
		case 2050:
			showChoice("继续游戏", "{\"which\":0,\"label\":\"continue\"}", "退出游戏", "{\"which\":2,\"label\":\"quit\"}");
			break;
		case 1025:
			answer(sPaid ? "{\"error_code\":0,\"error_msg\":\"paid\"}" : "{\"error_code\":1,\"error_msg\":\"not paid\"}");
			break;
		case 2052:
			answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + sRealNameStatus + "}]}}");
			break;
		case 260:
			answer("{}");
			break;
		default:
			answer(null);
			break;
		}
	}

	private void showSignIn() {
		final EditText account = new EditText(this);
		account.setHint("360账号");
		LinearLayout layout = showChoice("登录", null, "取消", "{\"errno\":-1}");
		layout.addView(account, 0);
		layout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					account.setError("请输入账号");
					return;
				}
				try {
					JSONObject data = new JSONObject().put("access_token", name + "." + UUID.randomUUID());
					answer(new JSONObject().put("errno", 0).put("data", data).toString());
				} catch (Exception e) {
					answer("{\"errno\":-1}");
				}
			}
		});
	}

	private LinearLayout showChoice(String first, final String firstAnswer, String second, final String secondAnswer) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final String[] choice : new String[][] { { first, firstAnswer }, { second, secondAnswer } }) {
			Button button = new Button(this);
			button.setText(choice[0]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answer(choice[1]);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
		return layout;
	}

	private void answer(String data) {
		IDispatcherCallback callback = sCallback;
		sCallback = null;
		finish();
		if (callback != null && data != null) {
			callback.onFinished(data);
		}
	}
}
