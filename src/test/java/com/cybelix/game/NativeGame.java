/*
 * Records every call the Java side makes into the native game's entry points, so tests can assert
 * on them. The nested shadow classes replace the export methods of the payment, social and client
 * classes, and each one forwards to record(). record() formats the name and arguments into calls
 * and renders Bundles with sorted keys so the string is stable. start() resets the login
 * singleton, launches the game activity, drains the looper and then clears calls, so tests see
 * only what they cause. open() and choose() drive the screen the app starts, and idle() lets
 * delayed posts run.
 */
package com.cybelix.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cybelix.game.android.app.ClientBaseNativeLib;
import com.cybelix.game.client.payment.PaymentNativeExports;
import com.cybelix.game.client.social.SocialNativeExports;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

import com.cybelix.game.android.zhajinhua.GameActivity;
import com.cybelix.game.client.payment.login.QihuUserLogin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test shadows of the native game's entry points: each call is recorded in {@link #calls} as "name(arg, ...)".
 * start() runs the game's activity afresh, as the native game sees it at launch.
 */
public class NativeGame {

	/**
	 * Static, so it lives across tests in one JVM; start() clears it, which is why each test
	 * should begin through start().
	 */
	public static final List<String> calls = new ArrayList<String>();

	public static GameActivity start() {
		try {
			// Nulls the static instance field of QihuUserLogin by reflection, so a login left by
			// an earlier test is not reused by the new activity.
			Field login = QihuUserLogin.class.getDeclaredField("instance");
			login.setAccessible(true);
			login.set(null, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		// Cleared after idling, so calls made during launch don't count toward a test's
		// assertions.
		calls.clear();
		return activity;
	}

	/** Runs what the main thread has due in the next second (the exports post with delays). */
	public static void idle() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** The 360 SDK stand-in's screen that the app just opened, checked to be for functionCode. */
	public static ContainerActivity open(int functionCode) {
		// Takes and consumes the next recorded activity start, so successive open() calls read
		// successive starts; a missing function_code extra reads as 0 and fails the check.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(functionCode, intent.getIntExtra("function_code", 0));
		return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
	}

	/** On that screen, types the account (if any) and presses the button with that text; then lets the app go on. */
	public static void choose(ContainerActivity screen, String account, String button) {
		// Expects the first content child to be a flat form whose children are only EditTexts and
		// Buttons; any other view type fails the Button cast.
		ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Goes through the children in order: each EditText gets the account, and each Button
		// whose label equals the given text is clicked.
		for (int i = 0; i < form.getChildCount(); i++) {
			View child = form.getChildAt(i);
			if (child instanceof EditText) {
				((EditText) child).setText(account);
			} else if (((Button) child).getText().toString().equals(button)) {
				child.performClick();
			}
		}
		idle();
	}

	public static String last() {
		// Returns null when nothing has been recorded, rather than failing on an empty list.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	static void record(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			// Arguments are joined with ", ", so record("onPayFinished", 4, 1, an empty Bundle)
			// gives "onPayFinished(4, 1, {})"; a null argument prints as "null" through
			// String.valueOf.
			sb.append(i == 0 ? "" : ", ").append(a instanceof Bundle ? bundle((Bundle) a) : String.valueOf(a));
		}
		calls.add(sb.append(')').toString());
	}

	private static String bundle(Bundle b) {
		StringBuilder sb = new StringBuilder("{");
		// Keys are copied into a TreeSet so they print sorted, for example {order_id=...,
		// pay_channelId=..., receipt=...}, whatever order the Bundle iterates in.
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
