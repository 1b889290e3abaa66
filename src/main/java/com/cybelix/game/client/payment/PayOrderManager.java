package com.cybelix.game.client.payment;

import android.app.Activity;
import android.util.SparseArray;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.client.payment.login.QihuUserLogin;
import com.cybelix.game.client.payment.provider.CTEStorePaySDK;
import com.cybelix.game.client.payment.provider.MMSMSBillingPaySDK;
import com.cybelix.game.client.payment.provider.QihuPaySDK;
import com.cybelix.game.client.payment.provider.UniPaySDK;
import com.cybelix.game.client.payment.provider.UpmpPaySDK;

import java.util.regex.Pattern;

/**
 * Registers the payment and login classes with PaymentJavaExports under their provider ids, and keeps the order that
 * each provider is paying until its result comes back.
 */
public class PayOrderManager {

	static final String TAG = PayOrderManager.class.getSimpleName();

	/** Parts of a product id or an order id are separated by '|'. */
	public static final Pattern PRODUCT_ID_SPLITTER = Pattern.compile("\\|");
	public static final Pattern ORDER_ID_SPLITTER = Pattern.compile("\\|");

	private static final SparseArray<BuyInfo> sPendingOrders = new SparseArray<BuyInfo>();

	public static void configPaymentSetup() {
		PaymentSetting setting = PaymentSetting.getSharedInstance();
		int qihu = setting.getProviderByName("PayOrder_QIHUBilling");
		PaymentJavaExports.addPaymentImpleListener(qihu, QihuPaySDK.class);
		PaymentJavaExports.addPaymentLoginListener(qihu, QihuUserLogin.class);
		PaymentJavaExports.addPaymentImpleListener(setting.getProviderByName("PayOrder_MMBilling"), MMSMSBillingPaySDK.class);
		PaymentJavaExports.addPaymentImpleListener(setting.getProviderByName("PayOrder_UniPay"), UniPaySDK.class);
		PaymentJavaExports.addPaymentImpleListener(setting.getProviderByName("PayOrder_CTEStore"), CTEStorePaySDK.class);
		PaymentJavaExports.addPaymentImpleListener(setting.getProviderByName("PayOrder_UpmpPay"), UpmpPaySDK.class);

		// Each login class starts its own checks (360: the anti-addiction timer).
		SparseArray logins = PaymentJavaExports.mPaymentLoginListener;
		for (int i = 0; i < logins.size(); i++) {
			try {
				((Class<?>) logins.valueAt(i)).getMethod("onSDKInit", int.class, Activity.class)
						.invoke(null, logins.keyAt(i), GameActivityBase.getInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Remembers the order that provider is about to pay.
	 */
	public static void pendingSecurityVerify(int provider, BuyInfo info) {
		sPendingOrders.put(provider, info);
	}

	/**
	 * Checks that a result belongs to an order the provider was paying, and closes that order. Returns false (and logs)
	 * for a result with no pending order.
	 */
	public static boolean paymentSecurityVerify(int provider, int result) {
		BuyInfo info = sPendingOrders.get(provider);
		if (info == null) {
			Log.e(TAG, "payment result %d of provider %d has no pending order", result, provider);
			return false;
		}
		sPendingOrders.remove(provider);
		Log.d(TAG, "order %s of provider %d finished with %d", info.getOrderId(), provider, result);
		return true;
	}

	/**
	 * The ids of the registered payment providers.
	 */
	public static int[] getSupportedProviders() {
		SparseArray providers = PaymentJavaExports.mPaymentImpleListener;
		int[] ids = new int[providers == null ? 0 : providers.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = providers.keyAt(i);
		}
		return ids;
	}

	/**
	 * The provider's extra payment string (its class's static getExtendStr()), or "" when it has none.
	 */
	public static String getPaymentExtendStr(int provider) {
		SparseArray providers = PaymentJavaExports.mPaymentImpleListener;
		Class<?> impl = providers == null ? null : (Class<?>) providers.get(provider);
		try {
			return impl == null ? "" : (String) impl.getMethod("getExtendStr").invoke(null);
		} catch (NoSuchMethodException e) {
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
