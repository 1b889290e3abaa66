/*
 * Stand-in for China Unicom's payment SDK (a billing service that can't be had here). A payment answers unpaid
 * (result 2, failed) unless a test sets sPaid, and then it answers result 1 (paid).
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String orderId, int result, int retCode, String payType);
	}

	public static boolean sPaid = false;

	private static Utils sInstance;

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	public void init(Context context, String appId, String prmCode, String cpId, String company, String phone,
			String appName, UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean landscape, boolean test, String notifyUrl) {
	}

	public void pay(Context context, String vacCode, String customCode, String productName, String money,
			String orderId, String userId, VacMode mode, UnipayPayResultListener listener) {
		listener.PayResult(orderId, sPaid ? 1 : 2, 0, mode.name());
	}
}
