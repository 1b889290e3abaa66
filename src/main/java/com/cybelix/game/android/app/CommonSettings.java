/*
 * Reads the channel's payment strings from app resources, looking each one up by name at run time.
 * A build that lacks a setting yields "" instead of failing. The shared instance takes its context
 * from AppConfig, so AppConfig.init must have run before the first call.
 */
package com.cybelix.game.android.app;

import android.content.Context;

/**
 * The channel's payment settings, read from the app's resources (res/values/settings.xml).
 */
public class CommonSettings {

	private static CommonSettings sInstance;

	private final Context mContext;

	private CommonSettings(Context context) {
		mContext = context;
	}

	public static synchronized CommonSettings getSharedInstance() {
		if (sInstance == null) {
			sInstance = new CommonSettings(AppConfig.getInstance().getAppContext());
		}
		return sInstance;
	}

	static String getSetting(Context context, String name, String type) {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		// getIdentifier returns 0 when no resource of that name and type exists, so a missing
		// setting reads as "".
		return id == 0 ? "" : context.getResources().getString(id);
	}

	public String getPaymentNotifyServer() {
		return getSetting(mContext, "payment_notify_server", "string");
	}

	public String getPaymentNotifyAppId() {
		return getSetting(mContext, "payment_notify_app_id", "string");
	}

	public String getPaymentThirdParams() {
		return getSetting(mContext, "payment_third_params", "string");
	}

	public int getPaymentLoginProvider() {
		// The provider name is mapped to its position in PaymentSetting's list. An unknown or
		// missing name, which reads as "", gives -1.
		return PaymentSetting.getSharedInstance().getProviderByName(getSetting(mContext, "payment_login_provider", "string"));
	}
}
