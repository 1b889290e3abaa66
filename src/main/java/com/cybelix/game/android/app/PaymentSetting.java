package com.cybelix.game.android.app;

import java.util.Arrays;
import java.util.List;

/**
 * Payment provider ids, as the native game numbers them (the position in PROVIDERS), and the channel's logout rule.
 */
public class PaymentSetting {

	private static final List<String> PROVIDERS = Arrays.asList("Provider_Not_Selected", "PayOrder_CTEStore",
			"PayOrder_UpmpPay", "PayOrder_NdStore", "PayOrder_MMBilling", "PayOrder_QIHUBilling", "PayOrder_UniPay");

	private static final PaymentSetting sInstance = new PaymentSetting();

	public static PaymentSetting getSharedInstance() {
		return sInstance;
	}

	/**
	 * The provider's id, or -1 for an unknown name.
	 */
	public int getProviderByName(String name) {
		return PROVIDERS.indexOf(name);
	}

	public boolean isNeedThirdLogout() {
		return Boolean.parseBoolean(CommonSettings.getSetting(AppConfig.getInstance().getAppContext(),
				"need_third_logout", "bool"));
	}
}
