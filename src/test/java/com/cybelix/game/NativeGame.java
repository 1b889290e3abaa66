package com.cybelix.game;

import android.os.Bundle;

import com.cybelix.game.android.app.ClientBaseNativeLib;
import com.cybelix.game.client.payment.PaymentNativeExports;
import com.cybelix.game.client.social.SocialNativeExports;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows of the native game's entry points: each call is recorded in {@link #calls} as "name(arg, ...)".
 */
public class NativeGame {

	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			sb.append(i == 0 ? "" : ", ").append(a instanceof Bundle ? bundle((Bundle) a) : String.valueOf(a));
		}
		calls.add(sb.append(')').toString());
	}

	private static String bundle(Bundle b) {
		StringBuilder sb = new StringBuilder("{");
		for (String key : new java.util.TreeSet<String>(b.keySet())) {
			sb.append(sb.length() == 1 ? "" : ", ").append(key).append('=').append(b.get(key));
		}
		return sb.append('}').toString();
	}

	@Implements(PaymentNativeExports.class)
	public static class Payment {
		@Implementation
		protected static void onPayFinished(int provider, int result, Bundle orderInfo) {
			record("onPayFinished", provider, result, orderInfo);
		}

		@Implementation
		protected static void onPaymentProviderSelected(int provider) {
			record("onPaymentProviderSelected", provider);
		}

		@Implementation
		protected static void onPaymentLoginFinished(boolean success, int provider, String uid, String token) {
			record("onPaymentLoginFinished", success, provider, uid, token);
		}
	}

	@Implements(SocialNativeExports.class)
	public static class Social {
		@Implementation
		protected static void onStartWPAFinished(String uin, int result) {
			record("onStartWPAFinished", uin, result);
		}

		@Implementation
		protected static void onStartWPAGroupFinished(String uin, int result) {
			record("onStartWPAGroupFinished", uin, result);
		}

		@Implementation
		protected static void onGetWPAUserOnlineStateFinished(String uin, int online) {
			record("onGetWPAUserOnlineStateFinished", uin, online);
		}
	}

	@Implements(ClientBaseNativeLib.class)
	public static class Client {
		@Implementation
		protected static void onWebViewBackClicked() {
			record("onWebViewBackClicked");
		}

		@Implementation
		protected static void onJsEvent(String code, String jsonParams) {
			record("onJsEvent", code, jsonParams);
		}
	}
}
