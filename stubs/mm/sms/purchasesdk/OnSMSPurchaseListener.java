/* Stand-in for China Mobile's SMS billing SDK listener (the vendor SDK is not available). */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
