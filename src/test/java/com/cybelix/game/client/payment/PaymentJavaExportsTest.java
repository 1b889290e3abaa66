/*
 * Drives PaymentJavaExports through each payment provider code and checks what is reported back to
 * the native game, as recorded by the NativeGame.Payment shadow. Each test starts a fresh game
 * activity. The static sPaid switches on the SDK classes decide whether a purchase succeeds, and
 * they are cleared after every test. Results are read as the last recorded call, in the form
 * onPayFinished(provider, result, orderInfo).
 */
package com.cybelix.game.client.payment;

import static com.cybelix.game.NativeGame.calls;
import static com.cybelix.game.NativeGame.idle;
import static com.cybelix.game.NativeGame.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.cybelix.game.NativeGame;
import com.cybelix.game.android.zhajinhua.GameActivity;
import com.estore.ui.CTEStoreSDKActivity;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.unicom.dcLoader.Utils;

import mm.sms.purchasesdk.SMSPurchase;
import qihoo.msdk.QOAuth2;
import server.QihooOpenApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.Payment.class })
public class PaymentJavaExportsTest {

	private GameActivity game;

	@Before
	public void startGame() {
		game = NativeGame.start();
	}

	@After
	public void unpaid() {
		// The sPaid flags are static and outlive the test, so all four are cleared here; otherwise
		// a paid outcome would carry into later tests.
		SMSPurchase.sPaid = Utils.sPaid = CTEStoreSDKActivity.sPaid = ContainerActivity.sPaid = false;
	}

	private static BuyInfo order(String productId, String orderId) {
		// Only productId and orderId vary between tests. The fixed 6.5 and 2 give the telecom
		// store's price "13.00", since 6.5 × 2 = 13.
		return new BuyInfo(productId, "100金币", 6.5f, 2, orderId, "1001", "player");
	}

	@Test
	public void mmSmsPaysUnpaidThenPaidWithReceipt() {
		// Provider 4 with the SDK unpaid reports result 1 and an empty bundle. Once it is paid, it
		// reports 16777216 with the order id, the channel and a 16-hex-digit receipt.
		PaymentJavaExports.payByProvider(4, order("300008|KEY8|30000800001", "20261217093000123456789"));
		idle();
		assertEquals("onPayFinished(4, 1, {})", last());

		SMSPurchase.sPaid = true;
		PaymentJavaExports.payByProvider(4, order("300008|KEY8|30000800002", "20261217093100000000002"));
		idle();
		assertTrue(last(), last().matches("onPayFinished\\(4, 16777216, \\{order_id=20261217093100000000002, "
				+ "pay_channelId=mmarket, receipt=[0-9a-f]{16}\\}\\)"));
	}

	@Test
	public void orderWithoutPayCodeIsNotPaid() {
		// This product id has only two '|' parts and so carries no pay code; no callback is
		// recorded at all.
		PaymentJavaExports.payByProvider(4, order("300008|KEY8", "20261217093000123456789"));
		idle();
		assertTrue(calls.isEmpty());
	}

	@Test
	public void unicomPaysUnpaid() {
		PaymentJavaExports.payByProvider(6, order("9088|8600|90881|130917|001", "201612170930001234567890|7"));
		idle();
		assertEquals("onPayFinished(6, 1, {})", last());
	}

	@Test
	public void telecomStoreResultComesBackThroughTheActivity() {
		CTEStoreSDKActivity.sPaid = true;
		PaymentJavaExports.payByProvider(1, order("KEY|APP|0001", "1217093000|x"));
		idle();
		// The telecom store is started for result with request code 1, and its result has to be
		// delivered back through the game activity before onPayFinished appears.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals("13.00", started.intent.getStringExtra("price"));
		CTEStoreSDKActivity store = Robolectric.buildActivity(CTEStoreSDKActivity.class, started.intent).setup().get();
		shadowOf(game).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		idle();
		assertEquals("onPayFinished(1, 16777216, {})", last());

		PaymentJavaExports.payByProvider(1, order("KEY|APP|0001", "1217093100|x"));
		idle();
		started = shadowOf(game).getNextStartedActivityForResult();
		// A cancelled result with no data maps to result code 2.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("onPayFinished(1, 2, {})", last());
	}

	@Test
	public void qihuPaysAfterLogin() throws Exception {
		QihooOpenApiServer openApi = new QihooOpenApiServer();
		// Points the OAuth client at the local server for this test only; the server is stopped in
		// finally.
		System.setProperty(QOAuth2.BASE_URL_PROPERTY, openApi.getUrl());
		try {
			PaymentJavaExports.payByProvider(5, order("gold100", "20261217-0001"));
			idle();
			// Paying through 360 first passes through login: function code 257 is the login
			// screen, and 1025 is the pay screen. With ContainerActivity.sPaid false, the recorded
			// result is 1.
			NativeGame.choose(NativeGame.open(257), "alice", "登录");
			ContainerActivity pay = NativeGame.open(1025);
			assertEquals("1200", pay.getIntent().getStringExtra("amount"));
			idle();
			assertEquals("onPayFinished(5, 1, {})", last());
		} finally {
			openApi.stop();
		}
	}

	@Test
	public void chooserReportsThePickedProvider() {
		// The chooser lists names in the order of the given codes, so item 1 is provider 6, and
		// clicking it reports that code.
		PaymentJavaExports.selectProvider(new int[] { 4, 6 }, order("a|b|c", "1"));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("联通沃商店", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		idle();
		assertEquals("onPaymentProviderSelected(6)", last());
	}

	@Test
	public void supportedProvidersAndExtendString() {
		assertArrayEquals(new int[] { 1, 2, 4, 5, 6 }, PaymentJavaExports.getDeviceSupportedProviders());
		// Provider 6 gives hex digits, a 12-digit number and "1.0", separated by '|'; provider 4
		// gives an empty string.
		assertTrue(PaymentJavaExports.getPaymentExtendStr(6).matches("[0-9a-f]*\\|\\d{12}\\|1\\.0"));
		assertEquals("", PaymentJavaExports.getPaymentExtendStr(4));
	}

	@Test
	public void resultsPauseAndResumeWithoutAMatchingProvider() {
		// Request code 99 is not handled. After clearPaymentListeners, request code 1, the one the
		// telecom store uses, is not handled either, and pause and resume must still run without
		// error.
		assertFalse(PaymentJavaExports.onActivityResult(99, 0, null));
		PaymentJavaExports.onPause();
		PaymentJavaExports.onResume();
		PaymentJavaExports.clearPaymentListeners();
		assertFalse(PaymentJavaExports.onActivityResult(1, 0, null));
		PaymentJavaExports.onPause();
	}
}
