/*
 * Checks that social exports reach either Android or the native game. SMS sharing opens the SMS
 * app, and other platforms only log. QQ WPA calls report their results through the
 * NativeGame.Social shadow. The web view's JavaScript bridge and back key reach NativeGame.Client.
 * Each test starts a fresh game, so calls begins empty.
 */
package com.cybelix.game.client.social;

import static com.cybelix.game.NativeGame.calls;
import static com.cybelix.game.NativeGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.cybelix.game.NativeGame;
import com.cybelix.game.android.ui.CommonWebView;
import com.cybelix.game.android.zhajinhua.GameActivity;
import com.cybelix.game.client.provider.social.ShouQWPA;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Social.class, NativeGame.Client.class })
public class SocialExportsTest {

	private GameActivity game;

	@Before
	public void startGame() {
		game = NativeGame.start();
	}

	@Test
	public void smsShareOpensTheSmsAppWithTheTextAndOtherPlatformsAreLogged() {
		// Two texts, one with spaces and digits, must both arrive unchanged as sms_body on an
		// smsto: intent.
		for (String text : new String[] { "来斗牛吧", "房间 8848 等你" }) {
			SocialExports.shareText(LoginManager.SMS, "sms", text, "1001");
			idle();
			Intent sms = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:", sms.getDataString());
			assertEquals(text, sms.getStringExtra("sms_body"));
		}

		SocialExports.shareText(LoginManager.SINA_WEIBO, "weibo", "hello", "1001");
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		// SINA_WEIBO starts no activity and only logs a line containing "platform login type:1".
		assertTrue(ShadowLog.getLogsForTag(SocialExports.TAG).get(0).msg.contains("platform login type:1"));
	}

	@Test
	public void smsShareWithoutAnSmsAppIsLogged() {
		// checkActivities(true) makes starting an activity fail when nothing resolves it, so no
		// SMS app is found.
		shadowOf(game.getApplication()).checkActivities(true);
		SocialExports.shareText(LoginManager.SMS, "sms", "来斗牛吧", "1001");
		idle();
		assertTrue(ShadowLog.getLogsForTag(SocialExports.TAG).get(0).msg.startsWith("no app can send sms"));
	}

	@Test
	public void qqChatsAndOnlineStateReachTheGame() {
		ShouQWPA.startWPA("10001", 0, game);
		// The URI carries the uin and the key|secret pair, with '|' percent-encoded as %7C.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&appid=douniu_app_key%7Cdouniu_app_secret",
				shadowOf(game).getNextStartedActivity().getDataString());
		ShouQWPA.onGetWPAUserOnlineState("10001", 0, game);
		// From here on, activity starts fail. The earlier chat and state calls reported 0, but the
		// group chat reports 1 and shows a toast with error -1.
		shadowOf(game.getApplication()).checkActivities(true);
		ShouQWPA.startWPAGroup("20002", 0, game);
		idle();
		assertEquals(Arrays.asList("onStartWPAFinished(10001, 0)", "onGetWPAUserOnlineStateFinished(10001, 0)",
				"onStartWPAGroupFinished(20002, 1)"), calls);
		assertEquals("start WPAGroup conversation failed. error:-1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageEventsAndBackKeyReachTheGame() throws Exception {
		CommonWebView web = new CommonWebView(game);
		Object js = shadowOf(web).getJavascriptInterface("bnInterface");
		// The bridge object is looked up by its registered name and called by reflection, the way
		// a page's script would call it.
		js.getClass().getMethod("onEvent", String.class, String.class).invoke(js, "share", "{\"text\":\"hi\"}");
		// onKeyDown returns true for the back key, so the web view consumes it and forwards it to
		// the game.
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals(Arrays.asList("onJsEvent(share, {\"text\":\"hi\"})", "onWebViewBackClicked()"), calls);
		assertTrue(js.getClass().getMethod("onEvent", String.class, String.class)
				.isAnnotationPresent(android.webkit.JavascriptInterface.class));
	}
}
