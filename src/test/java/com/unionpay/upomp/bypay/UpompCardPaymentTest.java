package com.unionpay.upomp.bypay;

import static com.cybelix.game.NativeGame.last;
import static com.unionpay.upomp.bypay.UpompPluginTest.await;
import static com.unionpay.upomp.bypay.UpompPluginTest.confirm;
import static com.unionpay.upomp.bypay.UpompPluginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelix.game.NativeGame;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.activity.RegisterActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.UpompCardOperations;
import server.UpompPayServer;

/**
 * Paying by card number in the bank-card plug-in (credit and debit cards of the stand-in's data file), from the
 * game's order to its result, against the payment server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class, SaxXml.class })
public class UpompCardPaymentTest {

	private static final String PHONE = "13800138000";
	private final UpompPluginTest plugin = new UpompPluginTest();
	private ActivityController<SplashActivity> splash;

	@Before
	public void start() throws Exception {
		plugin.start();
	}

	@After
	public void stop() throws Exception {
		plugin.stop();
	}

	static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", id));
	}

	static void click(Activity a, String id) {
		view(a, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	private static String string(String name) {
		return RuntimeEnvironment.getApplication().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", name));
	}

	/** Types the secret on the secure keyboard that the button opens. */
	static void key(Activity a, String button, String secret) {
		click(a, button);
		((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText(secret);
		confirm();
	}

	/** The screen that the plug-in opens next, once its tasks have opened it (those opened before are dropped). */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** The game pays an order with the plug-in; its main screen, once the order is checked. */
	private PayMainActivity main() throws Exception {
		splash = plugin.pay("100 coins", 6.5f, "C-1");
		await(() -> splash.get().checkDone);
		splash.pause().stop();
		return next(PayMainActivity.class);
	}

	/** Enters the card and phone; the pay screen that the card check and SMS code lead to. */
	static <T extends Activity> T card(Activity main, String number, Class<T> screen) throws Exception {
		type(main, "et_user_input_content_content_pay_main", number);
		type(main, "et_user_tel_content_pay_main", PHONE);
		click(main, "btn_user_input_content_next_pay_man");
		return next(screen);
	}

	/** The success screen, once its exit request to the server has been answered. */
	static PayResultActivity paid() throws Exception {
		final PayResultActivity result = next(PayResultActivity.class);
		await(() -> !view(result, "rl_dialog").isShown());
		return result;
	}

	/** Sends the SMS code again from a pay screen, which counts the wait down on the button and shows the new note. */
	private static void resend(final Activity screen, String button, final String note) throws Exception {
		click(screen, button);
		await(() -> text(screen, note).startsWith("第2条"));
		assertTrue(text(screen, button).matches("\\d+"));
	}

	/** Expiry 12/30, CVN2 123, then the SMS code, and pay. */
	static void payCredit(PayUserCreditActivity credit, String code) {
		credit.mmMenuItemListener.onMenuItemClick(new RoboMenuItem(11));
		credit.yyMenuItemListener.onMenuItemClick(new RoboMenuItem(2030 - Calendar.getInstance().get(Calendar.YEAR)));
		key(credit, "btn_cvn2_content_credit", "123");
		type(credit, "et_mobilevalidcode_content_credit", code);
		click(credit, "btn_next_credit");
	}

	@Test
	public void creditCardRefusedForItsCodeThenPaysAndTheGameHearsIt() throws Exception {
		// An empty card number is refused; a typed one is grouped by four.
		PayMainActivity main = main();
		click(main, "btn_user_input_content_next_pay_man");
		assertEquals(string("upomp_bypay_utils_cardidfail"), ShadowToast.getTextOfLatestToast());
		type(main, "et_user_input_content_content_pay_main", "4392260012345678");
		assertEquals("4392 2600 1234 5678", text(main, "et_user_input_content_content_pay_main"));

		PayUserCreditActivity credit = card(main, "4392260012345678", PayUserCreditActivity.class);
		assertEquals("招商银行-信用卡-5678", text(credit, "tv_card_info_content_credit"));
		assertEquals("第1条短信验证码已发送至138*****000", text(credit, "tv_safety_content_credit"));
		// The CVN2 help opens and closes; a resent code; a short code is refused, a wrong one by the server.
		view(credit, "ib_image_cvn2").requestFocus();
		assertTrue(view(credit, "rl_dialog").isShown());
		click(credit, "rl_dialog");
		assertFalse(view(credit, "rl_dialog").isShown());
		// The image button's help closes with Return, then with Back, and the screen stays.
		ViewGroup overlays = PayUserCreditActivity.getMainDialogLayout(credit);
		for (int close = 0; close < 2; close++) {
			click(credit, "ib_image_cvn2");
			View help = overlays.getChildAt(overlays.getChildCount() - 1)
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "rl_dialog"));
			assertTrue(help.isShown());
			if (close == 0) {
				click(credit, "btn_return_credit");
			} else {
				credit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
			assertFalse(help.isShown());
		}
		assertFalse(credit.isFinishing());
		resend(credit, "btn_mobilevalidcode_content_credit", "tv_safety_content_credit");
		String code = UpompCardOperations.inbox.get(PHONE);
		payCredit(credit, "12345");
		assertEquals(string("upomp_bypay_utils_inputmacfail"), ShadowToast.getTextOfLatestToast());
		type(credit, "et_mobilevalidcode_content_credit", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(credit, "btn_next_credit");
		PayResultLoseActivity lose = next(PayResultLoseActivity.class);
		assertEquals("短信验证码错误|5103", text(lose, "tv_orderinfo_content_info_pay_result_lose"));

		// Paying again, now paid: the same card and phone go straight to a new code; after a failure the web code
		// is asked too.
		UpompPayServer.paid = true;
		click(lose, "btn_new_pay_result_lose");
		credit = card(next(PayMainActivity.class), "4392260012345678", PayUserCreditActivity.class);
		type(credit, "et_user_webvalidcode_content_credit", "a1b2");
		ShadowLog.clear();
		payCredit(credit, UpompCardOperations.inbox.get(PHONE));
		click(paid(), "btn_exit_pay_result");
		// The payment's record in the log keeps the card number masked.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("upomp")) {
			assertFalse(item.msg, item.msg.contains("4392260012345678"));
		}
		click(next(RegisterActivity.class), "btn_return_register");
		confirm();
		splash.restart();
		plugin.returnToGame(splash.get());
		assertEquals("onPayFinished(2, 16777216, {})", last());
	}

	@Test
	public void creditPaymentLeftWhileSentLeavesItsLateReplyUnread() throws Exception {
		PayUserCreditActivity credit = card(main(), "4392260012345678", PayUserCreditActivity.class);
		final CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		final UpompPayServer.Operation pay = plugin.server.operation("Pay.Req", null);
		plugin.server.operation("Pay.Req", request -> {
			asked.countDown();
			try {
				answer.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return pay.answer(request);
		});
		payCredit(credit, UpompCardOperations.inbox.get(PHONE));
		await(() -> asked.getCount() == 0);
		// Back to the main screen while the payment waits for its reply, which comes once the task has given up.
		click(credit, "btn_return_credit");
		PayMainActivity main = next(PayMainActivity.class);
		UpompPluginTest.settle();
		answer.countDown();
		// The next card's check reads its own reply, not the payment's.
		PayUserDebitActivity debit = card(main, "6222020200112233", PayUserDebitActivity.class);
		assertEquals("中国工商银行-借记卡-2233", text(debit, "tv_card_info_debit"));
	}

	@Test
	public void cardPaymentAskedForTheWebCodeIsSentAgainWithIt() throws Exception {
		// The server asks for the web code (5309) once a payment: it stays on its screen, and is sent again with it.
		final UpompPayServer.Operation pay = plugin.server.operation("Pay.Req", null);
		final boolean[] asked = { false };
		plugin.server.operation("Pay.Req", request -> {
			if (asked[0]) {
				return pay.answer(request);
			}
			asked[0] = true;
			return UpompPayServer.reply("5309", "请输入验证码");
		});
		PayConfig.cardTypeFlag = "2";
		try {
			UpompPayServer.paid = true;
			PayUserCreditActivity credit = card(main(), "4392260012345678", PayUserCreditActivity.class);
			type(credit, "et_user_webvalidcode_content_credit", "a1b2");
			payCredit(credit, UpompCardOperations.inbox.get(PHONE));
			assertEquals("请输入验证码|5309", shownMessage());
			assertTrue(view(credit, "rl_user_webvalidcode_credit").isShown());
			click(credit, "btn_next_credit");
			paid();

			asked[0] = false;
			ResourceUtil.cleanUp(); // the minute between two SMS codes is not waited for
			PayUserDebitActivity debit = card(main(), "6222020200112233", PayUserDebitActivity.class);
			type(debit, "et_user_webvalidcode_content_debit", "a1b2");
			key(debit, "btn_pin_content_debit", "123456");
			type(debit, "et_mobilevalidcode_content_debit", UpompCardOperations.inbox.get(PHONE));
			click(debit, "btn_next_debit");
			assertEquals("请输入验证码|5309", shownMessage());
			assertTrue(view(debit, "rl_user_webvalidcode_debit").isShown());
			click(debit, "btn_next_debit");
			paid();
		} finally {
			PayConfig.cardTypeFlag = "";
		}
	}

	/** The message of the panel that the screen's messages go to now, once it shows one other than "loading". */
	private static String shownMessage() throws Exception {
		final TextView[] message = new TextView[1];
		await(() -> {
			View panel = ResourceUtil.getDialogView();
			message[0] = (TextView) panel.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
					"tv_content_activity_dialog"));
			return message[0] != null && message[0].isShown() && !panel.findViewById(
					ResourceUtil.getResId(ResourceUtil.packageName, "id", "pb_activity_dialog")).isShown();
		});
		return message[0].getText().toString();
	}

	@Test
	public void debitCardPinGoesEncryptedAndTheCodeIsSentAgain() throws Exception {
		PayUserDebitActivity debit = card(main(), "6222020200112233", PayUserDebitActivity.class);
		assertEquals("中国工商银行-借记卡-2233", text(debit, "tv_card_info_debit"));
		resend(debit, "btn_mobilevalidcode_content_debit", "tv_safety_content_debit");
		click(debit, "btn_mobilevalidcode_content_debit");
		assertTrue(ShadowToast.getTextOfLatestToast().matches(string("upomp_bypay_please") + "\\d+"
				+ string("upomp_bypay_sendMac")));

		// Unpaid by default: the PIN passed the server's check, the payment did not.
		key(debit, "btn_pin_content_debit", "123456");
		type(debit, "et_mobilevalidcode_content_debit", UpompCardOperations.inbox.get(PHONE));
		click(debit, "btn_next_debit");
		PayResultLoseActivity lose = next(PayResultLoseActivity.class);
		assertEquals("交易未成功|5100", text(lose, "tv_orderinfo_content_info_pay_result_lose"));

		UpompPayServer.paid = true;
		click(lose, "btn_new_pay_result_lose");
		PayUserDebitActivity again = card(next(PayMainActivity.class), "6222020200112233", PayUserDebitActivity.class);
		key(again, "btn_pin_content_debit", "123456");
		type(again, "et_user_webvalidcode_content_debit", "a1b2");
		type(again, "et_mobilevalidcode_content_debit", UpompCardOperations.inbox.get(PHONE));
		click(again, "btn_next_debit");
		paid();
	}

	/** A row of the bank list: the bank's name, then C for credit cards taken, D for debit cards taken. */
	private static String bank(View row) {
		int no = ResourceUtil.getResId(ResourceUtil.packageName, "drawable", "upomp_bypay_bank_list_icon2");
		return ((TextView) row.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "tv_card_item"))).getText()
				+ (shadowOf(row.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "iv_credit_item"))
						.getBackground()).getCreatedFromResId() == no ? "" : "C")
				+ (shadowOf(row.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "iv_debit_item"))
						.getBackground()).getCreatedFromResId() == no ? "" : "D");
	}

	@Test
	public void bankListShowsTheServersBanksAndIsKeptAWeek() throws Exception {
		PayMainActivity main = main();
		for (int open = 0; open < 2; open++) {
			click(main, "ib_info_pay_main");
			SupportActivity support = next(SupportActivity.class);
			final ViewGroup list = (ViewGroup) view(support, "ll_card_support_card");
			await(() -> list.getChildCount() > 0);
			ViewGroup banks = (ViewGroup) list.getChildAt(0);
			assertEquals(2, banks.getChildCount());
			assertEquals("中国工商银行CD", bank(banks.getChildAt(0)));
			assertEquals("招商银行C", bank(banks.getChildAt(1)));
			click(support, "btn_return_support_card");
			// The second time the list comes from the week's cache: the server no longer answers for it.
			plugin.server.operation("SupportCard.Req", null);
		}
		// Back on the main screen, its messages show there.
		type(main, "et_user_input_content_content_pay_main", "6222020200119999");
		type(main, "et_user_tel_content_pay_main", PHONE);
		click(main, "btn_user_input_content_next_pay_man");
		assertEquals("卡号无效", UpompUsersTest.panel(main));
		// A known card whose SMS code the server refuses: its message shows there too.
		plugin.server.operation("MobileMac.Req", request -> UpompPayServer.reply("5106", "手机号码有误"));
		type(main, "et_user_input_content_content_pay_main", "6222020200112233");
		type(main, "et_user_webvalidcode_content_pay_normal", "a1b2");
		click(main, "btn_user_input_content_next_pay_man");
		assertEquals("手机号码有误", UpompUsersTest.panel(main));
	}

	@Test
	public void webCodeAskedForAfterARefusedCardStaysAcrossPayModes() throws Exception {
		PayMainActivity main = main();
		type(main, "et_user_input_content_content_pay_main", "6222020200119999");
		type(main, "et_user_tel_content_pay_main", PHONE);
		click(main, "btn_user_input_content_next_pay_man");
		assertEquals("卡号无效", UpompUsersTest.panel(main));
		// The loading note and the refusal share the screen's one message panel.
		assertEquals(1, ((ViewGroup) ResourceUtil.getDialogView()).getChildCount());
		// To the login form and back: the web code row is still there, and the card goes on with it.
		click(main, "btn_change_pay_man");
		click(main, "btn_change_pay_man");
		assertTrue(view(main, "rl_user_webvalidcode_pay_normal").isShown());
		type(main, "et_user_webvalidcode_content_pay_normal", "a1b2");
		card(main, "6222020200112233", PayUserDebitActivity.class);
	}
}
