package com.unionpay.upomp.bypay.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.bypay.handler.PayConfig;

/**
 * ResourceUtil under the name some tasks import it by, with the few members only they call.
 */
public class PayUtils extends ResourceUtil {

	public static void createDialog(int type, String text) {
		showMessage(type, text);
	}

	public static void switchView(ImageView image, ProgressBar progress) {
		showLoading(image, progress);
	}

	public static String getStoredValue(String file, String key) {
		return getPref(file, key);
	}

	public static void putStoredValue(String file, String key, String value) {
		saveSetting(file, key, value);
	}

	/** Leaving after a payment (UserExit.Req). */
	public static String buildRequest(String mobileNumber) {
		return request("UserExit.Req", new String[] { "mobileNumber" }, mobileNumber);
	}

	/** The banks that take cards for one pay mode, "1" paying and "2" binding (SupportCard.Req). */
	public static String buildSupportCardRequest(String payMode) {
		return request("SupportCard.Req", new String[] { "payMode" }, payMode);
	}
}
