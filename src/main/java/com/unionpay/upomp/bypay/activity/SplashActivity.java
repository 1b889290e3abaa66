package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.handler.CheckOrderTask;
import com.unionpay.upomp.bypay.handler.Dispatcher;
import com.unionpay.upomp.bypay.handler.HttpResult;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

/**
 * The plug-in's entry screen. It takes the merchant's order from the "xml" extra, in the
 * plug-in's envelope (<upomp application="LanchPay.Req"> with merchantId, merchantOrderId,
 * merchantOrderTime, merchantOrderAmt in fen and merchantOrderDesc), and has CheckOrderTask check
 * it with the payment server, which opens PayMainActivity for a good order.
 * <p>
 * A caller that started it for a result gets the plug-in's result XML (LanchPay.Rsp) back in the
 * "xml" extra, RESULT_OK, once the plug-in's screens are closed; RESULT_CANCELED without a
 * result. For that this screen stays below them: the finish that comes with opening the main
 * screen is held back until it shows again.
 */
public class SplashActivity extends Activity {
	/** Set by CheckOrderTask once the order check has answered. */
	public boolean checkDone = false;
	private boolean holding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_splash"));
		// A new payment: what the last one left behind on leaving is cleared.
		PayConfig.isNetworkReady = true;
		PayConfig.isLinkingBank = false;
		PayConfig.resultXml = "";
		PayConfig.replyBody = null;
		HttpResult order = (HttpResult) Dispatcher.parse(getIntent().getStringExtra("xml"), new HttpResult());
		PayConfig.orderMerchantId = order.get("merchantId");
		PayConfig.orderId = order.get("merchantOrderId");
		PayConfig.orderTime = order.get("merchantOrderTime");
		PayConfig.orderAmount = order.get("merchantOrderAmt");
		PayConfig.orderDesc = order.get("merchantOrderDesc");
		new CheckOrderTask(this).execute(new Integer[0]);
	}

	@Override
	public void startActivity(Intent intent) {
		holding = true;
		super.startActivity(intent);
	}

	@Override
	public void finish() {
		if (!holding) {
			super.finish();
		}
	}

	/**
	 * Shown again: the plug-in's screens are closed, so the result goes back to the caller.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (holding) {
			holding = false;
			Intent data = new Intent();
			data.putExtra("xml", PayConfig.resultXml);
			setResult(PayConfig.resultXml.length() > 0 ? RESULT_OK : RESULT_CANCELED, data);
			super.finish();
		}
	}
}
