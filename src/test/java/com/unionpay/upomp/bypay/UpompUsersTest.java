package com.unionpay.upomp.bypay;

import static com.cybelix.game.NativeGame.last;
import static com.unionpay.upomp.bypay.UpompPluginTest.await;
import static com.unionpay.upomp.bypay.UpompPluginTest.confirm;
import static com.unionpay.upomp.bypay.UpompPluginTest.pay;
import static com.unionpay.upomp.bypay.UpompPluginTest.returnToGame;
import static com.unionpay.upomp.bypay.UpompPluginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelix.game.NativeGame;
import com.cybelix.game.android.zhajinhua.GameActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import server.UpompPayServer;

/**
 * The bank-card plug-in's registered users, as the game starts the plug-in, against the payment server stand-in:
 * registering after a payment, logging in and paying by phone, managing cards, password and phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class, SaxXml.class })
public class UpompUsersTest {
	private static final String PHONE = "13800138000", CARD = "6222020200112233", PASSWORD = "abc123";

	private UpompPayServer server;
	private GameActivity game;
	private ActivityController<SplashActivity> splash;

	@Before
	public void start() throws Exception {
		server = new UpompPayServer(new File("stubs/server/upomp-server.properties"));
		System.setProperty(ResourceUtil.SERVER_PROPERTY, server.getUrl());
		game = NativeGame.start();
	}

	@After
	public void stop() {
		UpompPayServer.paid = false;
		System.clearProperty(ResourceUtil.SERVER_PROPERTY);
		server.stop();
	}

	private static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", id));
	}

	private static void click(Activity a, String id) {
		view(a, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	/** Waits for the screen the plug-in opens next (the newest started), and shows it. */
	private static Activity next() throws Exception {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		await(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** The message the screen's panel shows, once it shows one other than "loading". */
	private static String panel(final Activity a) throws Exception {
		await(() -> view(a, "rl_dialog").getVisibility() == View.VISIBLE
				&& view(a, "pb_activity_dialog").getVisibility() != View.VISIBLE);
		return text(a, "tv_content_activity_dialog");
	}

	/** A new payment of the game, up to the plug-in's main screen. */
	private Activity payment() throws Exception {
		splash = pay(game, "coins", 1f, "U" + System.nanoTime());
		await(() -> splash.get().checkDone);
		Activity main = next();
		// The entry screen's own start, which the game made, is not one of the plug-in's screens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		splash.pause().stop();
		return main;
	}

	/** Leaves the plug-in from a screen that offers it; the game hears the result. */
	private void leave(Activity a, String button) {
		click(a, button);
		confirm();
		splash.restart();
		returnToGame(game, splash.get());
	}

	/** Pays by card and registers the phone paid with, binding the card paid with; back in the game. */
	private void registerAfterPaying() throws Exception {
		payment();
		// What the paid card payment leaves (SubmitTask): the card checked, the phone, the result to return.
		PayConfig.transactionType = PHONE;
		PayConfig.tokenValue = CARD;
		PayConfig.signatureValue = "Test Bank";
		PayConfig.reqTime = "信用卡";
		PayConfig.certificatePath = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"LanchPay.Rsp\">"
				+ "<respCode>0000</respCode></upomp>";
		final Activity result = Robolectric.buildActivity(PayResultActivity.class).setup().get();
		await(() -> view(result, "rl_dialog").getVisibility() != View.VISIBLE);
		click(result, "btn_exit_pay_result");
		Activity register = next();
		assertEquals(PHONE, text(register, "tv_username_content_register"));
		// The user agreement: its articles, and its return closes it with result code 14.
		click(register, "btn_see_agreement_register");
		assertEquals(14, shadowOf(register).getNextStartedActivityForResult().requestCode);
		Activity articles = next();
		assertEquals(4, ((ViewGroup) view(articles, "ll_protocal")).getChildCount());
		click(articles, "btn_return_protocal");
		assertEquals(14, shadowOf(articles).getResultCode());
		assertTrue(articles.isFinishing());
		type(register, "btn_userpass_register", PASSWORD);
		type(register, "btn_userpass_re_register", PASSWORD);
		click(register, "btn_button_register");
		View questions = ((ViewGroup) view(register, "register_dialog_register")).getChildAt(0);
		assertEquals("您就读的小学名称？", ((TextView) questions.findViewById(
				ResourceUtil.getResId(ResourceUtil.packageName, "id", "tv_question_regiser"))).getText().toString());
		questions.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_button_register")).performClick();
		Activity registered = next();
		assertEquals(PHONE, text(registered, "tv_name_content_register_result"));
		assertEquals("Hi " + PHONE, text(registered, "tv_welcome_content_register_result"));
		click(registered, "btn_exit_register_result");
		Activity bind = next();
		assertEquals("Test Bank-信用卡-2233", text(bind, "tv_card_info_content_auth_bind_card"));
		type(bind, "btn_mm_auth_bind_card", "01");
		type(bind, "btn_yy_auth_bind_card", "2011");
		type(bind, "btn_cvn2_content_auth_bind_card", "123");
		click(bind, "btn_next_auth_bind_card");
		Activity bound = next();
		assertEquals("绑定银行卡成功", text(bound, "tv_result_content_bindcard_result"));
		leave(bound, "btn_return_bindcard_result");
		assertEquals("onPayFinished(2, 16777216, {})", last());
	}

	/** Logs the user in on a new payment's main screen; returns the user's pay screen. */
	private static Activity login(Activity main, String password) throws Exception {
		type(main, "et_login_name_content_content_pay_main", PHONE);
		type(main, "btn_login_psw_content_content_pay_main", password);
		click(main, "btn_user_login_content_next_pay_man");
		return next();
	}

	@Test
	public void userRegistersAfterPayingThenLogsInAndPaysByPhone() throws Exception {
		registerAfterPaying();

		Activity main = payment();
		click(main, "btn_change_pay_man");
		type(main, "btn_login_psw_content_content_pay_main", "wrong1");
		type(main, "et_login_name_content_content_pay_main", PHONE);
		click(main, "btn_user_login_content_next_pay_man");
		assertEquals("密码错误|3003", panel(main));

		Activity tel = login(main, PASSWORD);
		assertEquals("Hi " + PHONE, text(tel, "tv_welcome_content_onuser_tel"));
		assertEquals("138*****000", text(tel, "tv_tel_content_onuser_tel"));
		assertEquals("-信用卡-622202******2233", text(tel, "tv_card_content_onuser_tel"));
		type(tel, "et_mobilevalidcode_content_onuser_tel", "123456");
		UpompPayServer.paid = true;
		click(tel, "btn_next_onuser_tel");
		final Activity result = next();
		await(() -> text(result, "btn_exit_pay_result").equals("返回商户"));
		leave(result, "btn_exit_pay_result");
		assertEquals("onPayFinished(2, 16777216, {})", last());
	}

	@Test
	public void userChangesPasswordWhereTheOldOneIsRight() throws Exception {
		registerAfterPaying();
		Activity main = payment();
		click(main, "btn_change_pay_man");
		click(login(main, PASSWORD), "btn_user_manage_onuser_tel");
		click(next(), "btn_change_psw_onuser_usermanage");
		Activity psw = next();
		click(psw, "btn_button_change_psw");
		assertEquals("请输入原密码", panel(psw));
		for (String old : new String[] { "wrong1", PASSWORD }) {
			type(psw, "btn_userpass_old_change_psw", old);
			type(psw, "btn_userpass_new_change_psw", "newpw1");
			type(psw, "btn_userpass_re_change_psw", "newpw1");
			type(psw, "et_validcode_change_psw", "123456");
			click(psw, "btn_button_change_psw");
		}
		assertEquals("密码错误|3003", panel(psw));
		Activity manage = next();
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, text(manage, "tv_name_content_onuser_usermanage"));
	}

	@Test
	public void aboutAndGetPasswordScreensWork() throws Exception {
		registerAfterPaying();
		Activity main = payment();
		click(main, "btn_about");
		Activity about = next();
		click(about, "btn_return_about");
		assertTrue(about.isFinishing());

		click(main, "btn_getpass_pay_main");
		Activity getpass = next();
		type(getpass, "et_username_getpass", PHONE);
		type(getpass, "et_telnum_getpass", PHONE);
		type(getpass, "et_validcode_getpass", "123456");
		type(getpass, "btn_newpass_getpass", "newpw2");
		type(getpass, "btn_confirm_newpass_getpass", "newpw2");
		click(getpass, "btn_button_next_getpass");
		main = next();
		assertEquals("密码已重设，请用新密码登录", ShadowToast.getTextOfLatestToast());
		click(main, "btn_change_pay_man");
		assertEquals("Hi " + PHONE, text(login(main, "newpw2"), "tv_welcome_content_onuser_tel"));
	}
}
