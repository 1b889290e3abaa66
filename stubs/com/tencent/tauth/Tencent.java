/*
 * Stand-in for Tencent's open SDK (a social sign-in service that can't be had here). A chat is opened by handing the
 * QQ chat link to whatever app handles it (0 when one does, -1 when none does); the online state has no service to
 * ask, so it is reported as offline.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class Tencent {

	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int startWPAConversation(Activity activity, String type, String uin, String message) {
		Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=" + type + "&uin=" + Uri.encode(uin) + "&appid=" + Uri.encode(mAppId));
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return 0;
		} catch (ActivityNotFoundException e) {
			return -1;
		}
	}

	public void getWPAUserOnlineState(String uin, IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("online", 0));
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), uin));
		}
	}
}
