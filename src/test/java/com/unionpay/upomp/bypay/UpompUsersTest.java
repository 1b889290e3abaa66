package com.unionpay.upomp.bypay;

import static com.cybelix.game.NativeGame.last;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.card;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.click;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.key;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.next;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.paid;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.payCredit;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.type;
import static com.unionpay.upomp.bypay.UpompCardPaymentTest.view;
import static com.unionpay.upomp.bypay.UpompPluginTest.await;
import static com.unionpay.upomp.bypay.UpompPluginTest.confirm;
import static com.unionpay.upomp.bypay.UpompPluginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelix.game.NativeGame;
import com.unionpay.upomp.bypay.activity.AboutActivity;
import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.activity.GetpassActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardResultActivity;
import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;
import com.unionpay.upomp.bypay.activity.OnUserUserManageActivity;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.RegisterActivity;
import com.unionpay.upomp.bypay.activity.RegisterResultActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.activity.UserProtocalActivity;
import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.UpompCardOperations;
import server.UpompPayServer;

/**
 * The bank-card plug-in's registered users, as the game starts the plug-in, against the payment server stand-in:
 * registering after a paid card payment, logging in and paying by phone, cards, password and phone, a new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class, SaxXml.class })
public class UpompUsersTest {
	private static final String PHONE = "13800138000", PASSWORD = "abc123";

	// Helper instance whose start/stop bracket each test and whose pay() and returnToGame() link
	// the game to the plug-in.
	private final UpompPluginTest plugin = new UpompPluginTest();
	// Replaced by each payment(), so leave() always restarts the splash of the latest payment, the
	// one the game waits on.
	private ActivityController<SplashActivity> splash;

	@Before
	public void start() throws Exception {
		plugin.start();
	}

	@After
	public void stop() throws Exception {
		plugin.stop();
	}

	/** The message the screen's panel shows, once it shows one other than "loading". */
	static String panel(final Activity a) throws Exception {
		// Both conditions are needed: the dialog panel is also shown while the progress bar spins,
		// and reading the text then would give the loading message.
		await(() -> view(a, "rl_dialog").isShown() && !view(a, "pb_activity_dialog").isShown());
		return text(a, "tv_content_activity_dialog");
	}

	/** A new payment of the game, up to the plug-in's main screen. */
	private PayMainActivity payment() throws Exception {
		// The nanoTime suffix gives every payment its own order id, so the several payments a test
		// makes do not share one.
		splash = plugin.pay("coins", 1f, "U" + System.nanoTime());
		// The splash must finish its checks before it is paused and stopped, as it would be when
		// the plug-in's main screen covers it.
		await(() -> splash.get().checkDone);
		splash.pause().stop();
		return next(PayMainActivity.class);
	}

	/** Leaves the plug-in from a screen that offers it; the game hears the result. */
	private void leave(Activity a, String button) {
		click(a, button);
		// Confirms the exit question that the button raises, and only then is the splash brought
		// back to report to the game.
		confirm();
		splash.restart();
		plugin.returnToGame(splash.get());
	}

	/** Pays by credit card and registers the phone paid with, binding the card paid with; back in the game. */
	private void registerAfterPaying() throws Exception {
		UpompPayServer.paid = true;
		PayUserCreditActivity credit = card(payment(), "4392260012345678", PayUserCreditActivity.class);
		payCredit(credit, UpompCardOperations.inbox.get(PHONE));
		click(paid(), "btn_exit_pay_result");
		RegisterActivity register = next(RegisterActivity.class);
		assertEquals(PHONE, text(register, "tv_username_content_register"));
		// The user agreement: its articles, and its return closes it with result code 14.
		click(register, "btn_see_agreement_register");
		// The agreement is started for a result with request code 14, and its return button sets
		// the same code as its result.
		assertEquals(14, shadowOf(register).getNextStartedActivityForResult().requestCode);
		UserProtocalActivity agreement = next(UserProtocalActivity.class);
		// The agreement's layout is expected to hold 4 child views.
		assertEquals(4, ((ViewGroup) view(agreement, "ll_protocal")).getChildCount());
		click(agreement, "btn_return_protocal");
		assertEquals(14, shadowOf(agreement).getResultCode());

		key(register, "btn_userpass_register", PASSWORD);
		key(register, "btn_userpass_re_register", PASSWORD);
		click(register, "btn_button_register");
		// The security-question dialog's content is its first child; its ids are looked up by name
		// through ResourceUtil, as everywhere here.
		View questions = ((ViewGroup) view(register, "register_dialog_register")).getChildAt(0);
		assertEquals("您就读的小学名称？", ((TextView) questions.findViewById(
				ResourceUtil.getResId(ResourceUtil.packageName, "id", "tv_question_regiser"))).getText().toString());
		questions.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_button_register")).performClick();
		RegisterResultActivity registered = next(RegisterResultActivity.class);
		assertEquals(PHONE, text(registered, "tv_name_content_register_result"));
		assertEquals("Hi " + PHONE, text(registered, "tv_welcome_content_register_result"));
		click(registered, "btn_exit_register_result");
		AuthBindCardActivity bind = next(AuthBindCardActivity.class);
		assertEquals("招商银行-信用卡-5678", text(bind, "tv_card_info_content_auth_bind_card"));
		bind.mmMenuItemListener.onMenuItemClick(new RoboMenuItem(11));
		// The year item is passed as the distance from the current year to 2030; for example, in
		// 2025 that is item 5.
		bind.yyMenuItemListener.onMenuItemClick(new RoboMenuItem(2030 - Calendar.getInstance().get(Calendar.YEAR)));
		key(bind, "btn_cvn2_content_auth_bind_card", "123");
		click(bind, "btn_next_auth_bind_card");
		OnUserBindCardResultActivity bound = next(OnUserBindCardResultActivity.class);
		assertEquals("绑定银行卡成功", text(bound, "tv_result_content_bindcard_result"));
		leave(bound, "btn_return_bindcard_result");
		// The game's last recorded callback is the plug-in's finished-payment report after the
		// card is bound.
		assertEquals("onPayFinished(2, 16777216, {})", last());
	}

	/** Logs the user in on a new payment's main screen; returns the user's pay screen. */
	private static PayOnUserTelActivity login(PayMainActivity main, String password) throws Exception {
		// Switches the main screen from card payment to user login before the name and password
		// fields are filled.
		click(main, "btn_change_pay_man");
		type(main, "et_login_name_content_content_pay_main", PHONE);
		key(main, "btn_login_psw_content_content_pay_main", password);
		click(main, "btn_user_login_content_next_pay_man");
		return next(PayOnUserTelActivity.class);
	}

	/** From the user's pay screen to their user management. */
	private OnUserUserManageActivity manage() throws Exception {
		click(login(payment(), PASSWORD), "btn_user_manage_onuser_tel");
		return next(OnUserUserManageActivity.class);
	}

	@Test
	public void userRegistersAfterPayingThenLogsInAndPaysByPhone() throws Exception {
		registerAfterPaying();
		PayMainActivity main = payment();
		click(main, "btn_change_pay_man");
		type(main, "et_login_name_content_content_pay_main", PHONE);
		// The wrong password must show the error panel and leave the user on the main screen; the
		// second pass with PASSWORD goes on to the user's pay screen.
		for (String password : new String[] { "wrong1", PASSWORD }) {
			key(main, "btn_login_psw_content_content_pay_main", password);
			click(main, "btn_user_login_content_next_pay_man");
			if (password.equals("wrong1")) {
				assertEquals("密码错误|3003", panel(main));
			}
		}
		PayOnUserTelActivity tel = next(PayOnUserTelActivity.class);
		assertEquals("Hi " + PHONE, text(tel, "tv_welcome_content_onuser_tel"));
		// The pay screen masks the phone, keeping its first 3 and last 3 digits.
		assertEquals("138*****000", text(tel, "tv_tel_content_onuser_tel"));
		assertEquals("招商银行-信用卡-439226******5678", text(tel, "tv_card_content_onuser_tel"));
		// Clearing the log first limits the check below to the entries written by this payment.
		ShadowLog.clear();
		leave(payByPhone(tel, PHONE), "btn_exit_pay_result");
		assertEquals("onPayFinished(2, 16777216, {})", last());
		// The payment's record in the log keeps the card number masked, as the screen shows it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("upomp")) {
			assertFalse(item.msg, item.msg.contains("4392260012345678"));
		}
	}

	/** Pays on the user's pay screen with the SMS code sent to the phone; the result screen, once paid. */
	private static PayResultActivity payByPhone(PayOnUserTelActivity tel, final String phone) throws Exception {
		// Emptying the inbox first makes the wait below end only on the code this click sends, not
		// on one left from an earlier step.
		UpompCardOperations.inbox.clear();
		click(tel, "btn_mobilevalidcode_content_onuser_tel");
		await(() -> UpompCardOperations.inbox.containsKey(phone));
		type(tel, "et_mobilevalidcode_content_onuser_tel", UpompCardOperations.inbox.get(phone));
		click(tel, "btn_next_onuser_tel");
		final PayResultActivity result = next(PayResultActivity.class);
		// The result screen's exit button changes its label to the return-to-merchant text once
		// the payment is final, so this waits for that label rather than for the screen alone.
		await(() -> text(result, "btn_exit_pay_result").equals("返回商户"));
		return result;
	}

	/** From user management, binds the debit card 6222…2233 with the phone 13900139000; the card list after it. */
	private OnUserCardManageActivity bindSecondCard() throws Exception {
		click(manage(), "btn_cardmanage_onuser_usermanage");
		OnUserCardManageActivity cards = next(OnUserCardManageActivity.class);
		click(cards, "btn_addcard_onuser_cardmanage");
		OnUserBindCardPanActivity pan = next(OnUserBindCardPanActivity.class);
		type(pan, "et_user_input_content_content_bindcard_pan", "6222020200112233");
		type(pan, "et_user_tel_content_bindcard_pan", "13900139000");
		click(pan, "btn_user_login_content_next_bindcard_pan");
		OnUserBindCardDebitActivity debit = next(OnUserBindCardDebitActivity.class);
		assertEquals("中国工商银行-借记卡-2233", text(debit, "tv_issuercard_content_bindcard_debit"));
		key(debit, "btn_pin_content_bindcard_debit", "123456");
		// The SMS code for the new card's phone is read straight after the card number is sent,
		// without waiting for it.
		type(debit, "et_mobilevalidcode_content_bindcard_debit", UpompCardOperations.inbox.get("13900139000"));
		click(debit, "btn_next_bindcard_debit");
		click(next(OnUserBindCardResultActivity.class), "btn_return_bindcard_result");
		return next(OnUserCardManageActivity.class);
	}

	@Test
	public void userBindsASecondCardMakesItTheDefaultAndDeletesIt() throws Exception {
		registerAfterPaying();
		// The list: the card paid with (the default), then the new one, which becomes the default; then the card paid
		// with is deleted, and the new one is paid with.
		OnUserCardManageActivity cards = bindSecondCard();
		final ViewGroup rows = (ViewGroup) view(cards, "rl_onuser_cardmanage");
		// Pass 1 makes row 1, the new card, the default; pass 2 deletes row 0, the card paid with;
		// card is 1 for the default action and 0 for the delete action.
		for (String action : new String[] { "rl_default_card_content_list_title", "rl_del_card_content_list_title" }) {
			int card = action.contains("del") ? 0 : 1;
			await(() -> rows.getChildCount() > 0);
			// The list view is rebuilt after each change, so it is fetched again on each pass and
			// compared by identity at the end of the pass.
			final View list = rows.getChildAt(0);
			assertEquals("中国工商银行 - 借记卡 - 2233", title(list, 1));
			// Row 1's default icon shows only on the delete pass, after pass 1 made the new card
			// the default.
			assertEquals(action.contains("del"), row(list, 1, "iv_default_icon").isShown());
			// A row's action buttons are used only after the row's info area is tapped to open it.
			row(list, card, "rl_card_info_content_list_title").performClick();
			row(list, card, action).performClick();
			// Each action asks a question first and then shows a second dialog with the outcome;
			// both must be confirmed before the list is rebuilt.
			final Dialog asked = ShadowAlertDialog.getLatestDialog();
			confirm();
			await(() -> ShadowAlertDialog.getLatestDialog() != asked);
			confirm();
			await(() -> rows.getChildAt(0) != list);
		}
		// After both passes one row is left, the new debit card, and it is marked as the default.
		ViewGroup list = (ViewGroup) rows.getChildAt(0);
		assertEquals(1, list.getChildCount());
		assertEquals("中国工商银行 - 借记卡 - 2233", title(list, 0));
		assertTrue(row(list, 0, "iv_default_icon").isShown());
		click(cards, "btn_return_onuser_cardmanage");
		click(next(OnUserUserManageActivity.class), "btn_return_onuser_usermanage");
		PayOnUserTelActivity tel = next(PayOnUserTelActivity.class);
		// The pay screen now offers the new default card, its number masked.
		assertEquals("中国工商银行-借记卡-622202******2233", text(tel, "tv_card_content_onuser_tel"));
		ResourceUtil.cleanUp(); // the minute between two SMS codes is not waited for
		payByPhone(tel, PHONE);
	}

	@Test
	public void cardListRowsOpenAfterTheLastRowIsDeleted() throws Exception {
		registerAfterPaying();
		final ViewGroup rows = (ViewGroup) view(bindSecondCard(), "rl_onuser_cardmanage");
		await(() -> rows.getChildCount() > 0);
		// Deleting the last row, row 1, rebuilds the list, and the remaining row must still open
		// on its first tap.
		final View list = rows.getChildAt(0);
		row(list, 1, "rl_card_info_content_list_title").performClick();
		row(list, 1, "rl_del_card_content_list_title").performClick();
		final Dialog asked = ShadowAlertDialog.getLatestDialog();
		confirm();
		await(() -> ShadowAlertDialog.getLatestDialog() != asked);
		confirm();
		await(() -> rows.getChildAt(0) != list);
		// The one card left opens on the first tap.
		View left = rows.getChildAt(0);
		row(left, 0, "rl_card_info_content_list_title").performClick();
		assertTrue(row(left, 0, "rl_del_card_content_list_title").isShown());
	}

	/** A view of a row of the card list. */
	private static View row(View list, int row, String id) {
		// Row index first, then the view with that id inside the row; the list view's children are
		// the rows.
		return ((ViewGroup) list).getChildAt(row).findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", id));
	}

	private static String title(View list, int row) {
		return ((TextView) row(list, row, "tv_card_info_content_list_title")).getText().toString();
	}

	@Test
	public void userChangesPasswordAndPhone() throws Exception {
		registerAfterPaying();
		click(manage(), "btn_change_psw_onuser_usermanage");
		changePswActivity psw = next(changePswActivity.class);
		// Submitting with the fields empty must show the panel that asks for the old password.
		click(psw, "btn_button_change_psw");
		assertEquals("请输入原密码", panel(psw));
		UpompCardOperations.inbox.clear();
		click(psw, "btn_validcode_change_psw");
		await(() -> UpompCardOperations.inbox.containsKey(PHONE));
		// The same SMS code is typed on both passes; only the old password differs, and the
		// correct one leads back to user management.
		for (String old : new String[] { "wrong1", PASSWORD }) {
			key(psw, "btn_userpass_old_change_psw", old);
			key(psw, "btn_userpass_new_change_psw", "newpw1");
			key(psw, "btn_userpass_re_change_psw", "newpw1");
			type(psw, "et_validcode_change_psw", UpompCardOperations.inbox.get(PHONE));
			click(psw, "btn_button_change_psw");
			if (old.equals("wrong1")) {
				assertEquals("密码错误|3003", panel(psw));
			}
		}
		OnUserUserManageActivity manage = next(OnUserUserManageActivity.class);
		// The password change is confirmed by a toast, not by a panel.
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		click(manage, "btn_change_tel_onuser_usermanage");
		final changeTelActivity tel = next(changeTelActivity.class);
		key(tel, "btn_login_psw_content_change_tel", "newpw1");
		type(tel, "et_telnum_new_change_tel", "13900139000");
		click(tel, "btn_validcode_change_tel");
		// The phone change is pending only after the code request reaches the server, so the code
		// for the new phone is read only after that.
		await(() -> changeTelActivity.getPendingTel(tel).equals("13900139000"));
		type(tel, "et_validcode_change_tel", UpompCardOperations.inbox.get("13900139000"));
		click(tel, "btn_button_change_tel");
		manage = next(OnUserUserManageActivity.class);
		// User management shows the new phone, masked like the old one.
		assertEquals("139*****000", text(manage, "tv_tel_content_onuser_usermanage"));
		// The same login pays by phone with the code sent to the new phone.
		click(manage, "btn_return_onuser_usermanage");
		PayOnUserTelActivity pay = next(PayOnUserTelActivity.class);
		assertEquals("139*****000", text(pay, "tv_tel_content_onuser_tel"));
		ResourceUtil.cleanUp(); // the minute since the code for the phone change is not waited for
		payByPhone(pay, "13900139000");
	}

	@Test
	public void aboutAndGetPasswordScreensWork() throws Exception {
		registerAfterPaying();
		PayMainActivity main = payment();
		click(main, "btn_about");
		AboutActivity about = next(AboutActivity.class);
		click(about, "btn_return_about");
		// The about screen's return button only finishes that screen, so the main screen is still
		// there for the next click.
		assertTrue(about.isFinishing());

		click(main, "btn_getpass_pay_main");
		GetpassActivity getpass = next(GetpassActivity.class);
		type(getpass, "et_username_getpass", PHONE);
		// The phone is both the user name and the phone given to recover the password.
		type(getpass, "et_telnum_getpass", PHONE);
		UpompCardOperations.inbox.clear();
		click(getpass, "btn_validcode_getpass");
		await(() -> UpompCardOperations.inbox.containsKey(PHONE));
		type(getpass, "et_validcode_getpass", UpompCardOperations.inbox.get(PHONE));
		key(getpass, "btn_newpass_getpass", "newpw2");
		key(getpass, "btn_confirm_newpass_getpass", "newpw2");
		click(getpass, "btn_button_next_getpass");
		main = next(PayMainActivity.class);
		// After the reset the plug-in goes back to the main screen with a toast, and the new
		// password logs in there.
		assertEquals("密码已重设，请用新密码登录", ShadowToast.getTextOfLatestToast());
		assertEquals("Hi " + PHONE, text(login(main, "newpw2"), "tv_welcome_content_onuser_tel"));
	}
}
