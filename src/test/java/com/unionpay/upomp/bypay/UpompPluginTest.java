package com.unionpay.upomp.bypay;

import static com.cybelix.game.NativeGame.idle;
import static com.cybelix.game.NativeGame.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelix.game.NativeGame;
import com.cybelix.game.android.zhajinhua.GameActivity;
import com.cybelix.game.client.payment.BuyInfo;
import com.cybelix.game.client.payment.PaymentJavaExports;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.UpompPayServer;

/**
 * The bank-card plug-in as the game starts it (provider 2, PayOrder_UpmpPay), against the payment server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class, SaxXml.class })
public class UpompPluginTest {

	UpompPayServer server;
	private GameActivity game;

	@Before
	public void start() throws Exception {
		server = new UpompPayServer(new File("stubs/server/upomp-server.properties"));
		System.setProperty(ResourceUtil.SERVER_PROPERTY, server.getUrl());
		game = NativeGame.start();
		// As in a new process: no card or phone kept from another test, and no SMS countdown running.
		PayConfig.lastPan = PayConfig.lastPhone = "";
		ResourceUtil.cleanUp();
	}

	@After
	public void stop() throws Exception {
		settle();
		UpompPayServer.paid = false;
		System.clearProperty(ResourceUtil.SERVER_PROPERTY);
		server.stop();
	}

	/** Lets the plug-in's background tasks and the main thread run until done holds. */
	static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !done.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until no background task of the plug-in runs and their results are handed to the screens. */
	static void settle() throws Exception {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, String id) {
		return ((TextView) a.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", id))).getText().toString();
	}

	/** Pays the order with the plug-in's provider; returns the plug-in's entry screen, checking the order. */
	ActivityController<SplashActivity> pay(String name, float price, String orderId) {
		PaymentJavaExports.payByProvider(2, new BuyInfo("coins", name, price, 2, orderId, "1001", "player"));
		idle();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		return Robolectric.buildActivity(SplashActivity.class, started.intent).setup();
	}

	/** Gives the game what the entry screen returned, as Android does when the plug-in's screens are gone. */
	void returnToGame(SplashActivity splash) {
		assertTrue(splash.isFinishing());
		shadowOf(game).receiveResult(splash.getIntent(), shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
		idle();
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ordersAreCheckedShownAndLeftBackToTheGame() throws Exception {
		String[][] orders = { { "100 coins", "6.5", "20261217093000|1", "13.00" }, { "chips", "0.3", "A-77", "0.60" } };
		for (String[] order : orders) {
			final ActivityController<SplashActivity> splash = pay(order[0], Float.parseFloat(order[1]), order[2]);
			await(new Callable<Boolean>() {
				public Boolean call() {
					return splash.get().checkDone;
				}
			});
			Intent next = shadowOf(splash.get()).getNextStartedActivity();
			assertEquals(PayMainActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(!splash.get().isFinishing());
			splash.pause().stop();
			PayMainActivity main = Robolectric.buildActivity(PayMainActivity.class, next).setup().get();
			assertEquals("Game Merchant", text(main, "tv_ordername_content_pay_main"));
			assertEquals(order[3], text(main, "tv_ordermoney_content_pay_main"));
			assertEquals(order[2].split("\\|")[0], text(main, "tv_ordernum_content_pay_main"));
			assertTrue(text(main, "tv_date_content_pay_main").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			assertEquals(order[0], text(main, "tv_info_content_pay_main"));

			// Leaving without paying: the plug-in's screens close and the game hears a cancel.
			main.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_esc_pay_main")).performClick();
			confirm();
			assertTrue(main.isFinishing());
			splash.restart();
			returnToGame(splash.get());
			assertEquals("onPayFinished(2, 2, {})", last());
		}
	}

	@Test
	public void refusedOrderShowsTheErrorAndCancels() throws Exception {
		final ActivityController<SplashActivity> splash = pay("free", 0f, "20261217-9");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return splash.get().checkDone;
			}
		});
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("错误", shadowOf(alert).getTitle().toString());
		assertTrue(shadowOf(alert).getMessage().length() > 0);
		confirm();
		returnToGame(splash.get());
		assertEquals("onPayFinished(2, 2, {})", last());
	}

	@Test
	public void resultXmlIsReportedAsPaidOrFailed() {
		String[][] results = { { "0000", "16777216" }, { "0002", "1" } };
		for (String[] result : results) {
			Intent data = new Intent().putExtra("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application="
					+ "\"LanchPay.Rsp\"><merchantId>898000000000001</merchantId><respCode>" + result[0] + "</respCode></upomp>");
			PaymentJavaExports.payByProvider(2, new BuyInfo("coins", "gold", 1f, 1, "X1", "1001", "player"));
			idle();
			Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
			shadowOf(game).receiveResult(started, Activity.RESULT_OK, data);
			idle();
			assertEquals("onPayFinished(2, " + result[1] + ", {})", last());
		}
	}

	@Test
	public void everyScreenOpensWithItsLayout() throws Exception {
		String[][] screens = { { "About", "btn_return_about" }, { "AuthBindCard", "btn_next_auth_bind_card" },
				{ "OnUserBindCardCredit", "btn_next_bindcard_credit" }, { "OnUserBindCardDebit", "btn_next_bindcard_debit" },
				{ "OnUserBindCardPan", "btn_user_login_content_next_bindcard_pan" },
				{ "OnUserBindCardResult", "btn_return_bindcard_result" }, { "OnUserCardManage", "btn_addcard_onuser_cardmanage" },
				{ "OnUserUserManage", "btn_change_psw_onuser_usermanage" }, { "PayMain", "btn_esc_pay_main" },
				{ "PayOnUserTel", "btn_next_onuser_tel" }, { "PayResult", "btn_exit_pay_result" },
				{ "PayResultLose", "btn_new_pay_result_lose" }, { "PayUserCredit", "btn_next_credit" },
				{ "PayUserDebit", "btn_next_debit" }, { "Register", "btn_button_register" },
				{ "RegisterResult", "btn_exit_register_result" },
				{ "UserProtocal", "btn_return_protocal" }, { "changePsw", "btn_button_change_psw" },
				{ "changeTel", "btn_button_change_tel" }, { "Getpass", "btn_return_get_pass" },
				{ "Support", "ll_card_support_card" } };
		// What the steps before these screens leave: a card and a phone.
		PayConfig.appContext = RuntimeEnvironment.getApplication();
		PayConfig.cardNumber = PayConfig.payPan = PayConfig.bindPan = "6222020200112233";
		PayConfig.mobileNumber = PayConfig.pendingPhone = PayConfig.bindPhone = "13800138000";
		PayConfig.isStoredValueCard = true;
		for (String[] screen : screens) {
			Class<? extends Activity> type = Class.forName("com.unionpay.upomp.bypay.activity." + screen[0] + "Activity")
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type).setup().get();
			assertNotNull(screen[0], activity.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", screen[1])));
			// What the screen asks the server is answered to it, before the next screen is current.
			settle();
		}
		// The bank list (last) shows the server's answer.
		final ViewGroup banks = (ViewGroup) PayConfig.currentActivity.findViewById(
				ResourceUtil.getResId(ResourceUtil.packageName, "id", "ll_card_support_card"));
		await(() -> banks.getChildCount() > 0);
	}
}
