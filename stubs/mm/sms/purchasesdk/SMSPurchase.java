/*
 * Stand-in for China Mobile's SMS billing SDK (a billing service that can't be had here). Init succeeds; an order
 * answers unpaid (billing failed) unless a test sets sPaid, and then it answers success with a new trade id.
 * Answers come on the main thread, after the call returns.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class SMSPurchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int BILLING_FAILED = 1202;

	public static boolean sPaid = false;

	private static SMSPurchase sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static SMSPurchase getInstance() {
		if (sInstance == null) {
			sInstance = new SMSPurchase();
		}
		return sInstance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		default:
			return "订购失败(" + code + ")";
		}
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, final String payCode, final OnSMSPurchaseListener listener, String orderId) {
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		if (sPaid) {
			result.put("TradeID", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(sPaid ? ORDER_OK : BILLING_FAILED, result);
			}
		});
	}
}
