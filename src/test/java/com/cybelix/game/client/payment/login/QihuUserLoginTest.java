/*
 * Tests the 360 login flow and the play-time rules for minors that run at launch. A local open-API
 * server answers the requests, and the NativeGame.Payment shadow records what reaches the game.
 * Each test points QOAuth2 at a fresh server through a system property, starts the game, and
 * drives the SDK screens by function code: 257 for login, 258 for switching account and 2050 for
 * logout. Play-time state lives in the app_config shared preferences, which tests fill before
 * NativeGame.start() so the launch check reads them.
 */
package com.cybelix.game.client.payment.login;

import static com.cybelix.game.NativeGame.calls;
import static com.cybelix.game.NativeGame.choose;
import static com.cybelix.game.NativeGame.idle;
import static com.cybelix.game.NativeGame.last;
import static com.cybelix.game.NativeGame.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;

import com.cybelix.game.NativeGame;
import com.cybelix.game.android.douniu.wxapi.WXEntryQihooActivity;
import com.cybelix.game.android.zhajinhua.GameActivity;
import com.cybelix.game.client.payment.PaymentJavaExports;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

import java.util.Arrays;

import qihoo.msdk.QOAuth2;
import server.QihooOpenApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class })
public class QihuUserLoginTest {

	// A token is a lowercase account name, a dot and 36 hex-and-dash characters, as in
	// alice.<uuid>.
	private static final String TOKEN = "[a-z]+\\.[0-9a-f-]{36}";
	private QihooOpenApiServer openApi;
	private GameActivity game;

	@Before
	public void startGame() throws Exception {
		openApi = new QihooOpenApiServer();
		// Set before start(), so the login created at launch already uses this server.
		System.setProperty(QOAuth2.BASE_URL_PROPERTY, openApi.getUrl());
		game = NativeGame.start();
	}

	@After
	public void stopServer() {
		openApi.stop();
	}

	@Test
	public void loginGivesEachUserItsUidAndCancelGivesNothing() {
		// Provider code 5, which is 360, is the login provider and requires a third-party logout.
		assertEquals(5, PaymentJavaExports.getPaymentLoginProvider());
		assertTrue(PaymentJavaExports.isNeedThirdLogout());

		PaymentJavaExports.onPlatformLogin(5);
		idle();
		choose(open(257), "alice", "登录");
		// The server hands out uids in order of first login: alice gets 100001 and bob 100002.
		assertTrue(last(), last().matches("onPaymentLoginFinished\\(true, 5, 100001, " + TOKEN + "\\)"));

		PaymentJavaExports.onPlatformLogin(5);
		idle();
		choose(open(257), "bob", "登录");
		assertTrue(last(), last().matches("onPaymentLoginFinished\\(true, 5, 100002, bob\\." + "[0-9a-f-]{36}\\)"));

		PaymentJavaExports.onPlatformLogin(5);
		idle();
		// Cancelling records nothing, so the count stays at the two successful logins.
		choose(open(257), "", "取消");
		assertEquals(2, calls.size());
	}

	@Test
	public void switchAccountLogsInAnotherUser() {
		PaymentJavaExports.onPlatformSwitch(5);
		idle();
		choose(open(258), "carol", "登录");
		// Each test gets a fresh server, so carol is again the first user and gets 100001.
		assertTrue(last(), last().matches("onPaymentLoginFinished\\(true, 5, 100001, carol\\.[0-9a-f-]{36}\\)"));
	}

	@Test
	public void aFailedUserLookupEndsLoginAndSwitchAsFailed() {
		// Appending /none makes the user lookup fail, so both login and switch report false with a
		// null uid and token.
		System.setProperty(QOAuth2.BASE_URL_PROPERTY, openApi.getUrl() + "/none");
		PaymentJavaExports.onPlatformLogin(5);
		idle();
		choose(open(257), "alice", "登录");
		PaymentJavaExports.onPlatformSwitch(5);
		idle();
		choose(open(258), "bob", "登录");
		assertEquals(Arrays.asList("onPaymentLoginFinished(false, 5, null, null)",
				"onPaymentLoginFinished(false, 5, null, null)"), calls);
	}

	@Test
	public void logoutKeepsTheGameOnContinueAndEndsItOnQuit() {
		PaymentJavaExports.onPlatformLogout(5);
		idle();
		// Pressing continue leaves the activity running; pressing quit finishes it.
		choose(open(2050), null, "继续游戏");
		assertFalse(game.isFinishing());

		PaymentJavaExports.onPlatformLogout(5);
		idle();
		choose(open(2050), null, "退出游戏");
		assertTrue(game.isFinishing());
	}

	@Test
	public void playTimeIsKeptWhileTheBreakIsShorterThanTheRest() {
		// Not registered, so the check runs; adult, so no running timer adds time meanwhile. The app's clock is
		// Robolectric's (uptime).
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0);
		long minute = 60L * 1000L, hour = 60L * minute;
		prefs.edit().putBoolean("GAME_PLAYER_ADULT_KEY", true).putLong("GAME_TOTAL_TIME_KEY", 100 * minute)
				.putLong("GAME_OFFLINE_TIME_KEY", SystemClock.uptimeMillis() - hour).commit();
		NativeGame.start();
		// A one-hour break keeps the 100 minutes already played.
		assertEquals(100 * minute, prefs.getLong("GAME_TOTAL_TIME_KEY", 0));

		prefs.edit().putLong("GAME_OFFLINE_TIME_KEY", SystemClock.uptimeMillis() - 6 * hour).commit();
		NativeGame.start();
		// A six-hour break resets the total to 0.
		assertEquals(0, prefs.getLong("GAME_TOTAL_TIME_KEY", -1));
	}

	@Test
	public void aMinorPastTheLimitPlaysOnAfterTheRestButNotBefore() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0);
		long minute = 60L * 1000L, hour = 60L * minute;
		prefs.edit().putBoolean("GAME_PLAYER_REGISTER_KEY", true).putLong("GAME_TOTAL_TIME_KEY", 180 * minute)
				.putLong("GAME_OFFLINE_TIME_KEY", SystemClock.uptimeMillis() - 6 * hour).commit();
		NativeGame.start();
		// With 180 minutes played but a six-hour break, the registered minor starts without a
		// dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		prefs.edit().putLong("GAME_TOTAL_TIME_KEY", 180 * minute)
				.putLong("GAME_OFFLINE_TIME_KEY", SystemClock.uptimeMillis() - hour).commit();
		// With the same 180 minutes but only a one-hour break, launch shows the dialog asking the
		// minor to rest for five hours.
		NativeGame.start();
		assertEquals("抱歉！您是未成年人，请您稍作休息，五小时后再登录。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aRegisteredMinorIsStoredAsRegisteredAndNotAskedToRegisterAgain() {
		// Stored as adult but not registered, so the check queries the account; adult, so no running timer logs in
		// meanwhile.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0);
		long minute = 60L * 1000L;
		prefs.edit().putBoolean("GAME_PLAYER_ADULT_KEY", true).putLong("GAME_TOTAL_TIME_KEY", 180 * minute)
				.putLong("GAME_OFFLINE_TIME_KEY", SystemClock.uptimeMillis() - 60 * minute).commit();
		// A real-name status of 1 makes the account query report a registered minor; the field is
		// static, so finally puts it back to 0.
		ContainerActivity.sRealNameStatus = 1;
		try {
			NativeGame.start();
			choose(open(257), "alice", "登录");
			open(2052);
			idle();
		} finally {
			ContainerActivity.sRealNameStatus = 0;
		}
		// After the query, the preferences hold registered as true and adult as false.
		assertTrue(prefs.getBoolean("GAME_PLAYER_REGISTER_KEY", false));
		assertFalse(prefs.getBoolean("GAME_PLAYER_ADULT_KEY", true));
		// Drains every remaining recorded start and checks that none of them opens function code
		// 260.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertFalse(next.getIntExtra("function_code", 0) == 260);
		}
	}

	@Test
	public void weChatEntryReachesTheSdk() throws Exception {
		String pkg = game.getPackageName();
		ActivityInfo entry = game.getPackageManager().getActivityInfo(
				new android.content.ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"), 0);
		assertEquals(WXEntryQihooActivity.class.getName(), entry.targetActivity);

		// Launching the entry with an extra is expected to open SDK screen 2070.
		Robolectric.buildActivity(WXEntryQihooActivity.class, new Intent().putExtra("try", "x")).setup();
		open(2070);
	}
}
