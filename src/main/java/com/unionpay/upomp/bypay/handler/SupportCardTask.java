package com.unionpay.upomp.bypay.handler;

import static com.unionpay.upomp.bypay.util.PayUtils.createDialog;
import static com.unionpay.upomp.bypay.util.PayUtils.createPayRequest;
import static com.unionpay.upomp.bypay.util.PayUtils.decrypt;
import static com.unionpay.upomp.bypay.util.PayUtils.dismissDialog;
import static com.unionpay.upomp.bypay.util.PayUtils.getResourceId;
import static com.unionpay.upomp.bypay.util.PayUtils.getStoredValue;
import static com.unionpay.upomp.bypay.util.PayUtils.isValidResponse;
import static com.unionpay.upomp.bypay.util.PayUtils.packageName;
import static com.unionpay.upomp.bypay.util.PayUtils.putStoredValue;
import static com.unionpay.upomp.bypay.util.PayUtils.buildSupportCardRequest;
import static com.unionpay.upomp.bypay.util.PayUtils.showAlert;
import static com.unionpay.upomp.bypay.util.PayUtils.showDialog;
import static com.unionpay.upomp.bypay.util.PayUtils.showError;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.SupportActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取支持的银行列表
 */
public class SupportCardTask extends AsyncTask {
	final SupportActivity activity;

	public SupportCardTask(SupportActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSupportCards((Integer[]) params);
	}

	/**
	 * 获取支持的银行卡列表
	 */
	protected BankCardInfo loadSupportCards(Integer... unused) {
		BankCardInfo result = null;

		boolean useCache = false;

		// Cache entries in the "date" store are keyed by payModeCode. The cached path is taken
		// only while today, read as an int, is before the stored date (seven days after the list
		// was saved). Both date strings must be digits that fit in an int, or parseInt throws.
		if (getStoredValue("date", "isExist" + PayConfig.payModeCode).equals("true")) {
			SupportActivity.setCachedDate(activity, getStoredValue("date", "date" + PayConfig.payModeCode));
			if (Integer.parseInt(SupportActivity.getTodayDate(activity)) < Integer.parseInt(SupportActivity.getCachedDate(activity))) {
				String cardStr = getStoredValue("date", "content" + PayConfig.payModeCode);
				SupportActivity.setCachedContent(activity, new String(Base64.decode(cardStr, 0)));
				useCache = true;
			} else {
				useCache = false;
			}
		}

		if (!useCache) {
			String k = buildSupportCardRequest(PayConfig.payModeCode);
			try {
				// If decrypt throws, the undecrypted stored key is used as it is.
				k = decrypt(k);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The request is also stored in PayConfig.currentRequest. The wait loop below treats
			// that field turning null as failure.
			PayRequest payRequest = PayConfig.currentRequest = createPayRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", k);
			PayConfig.requestExecutor = new TaskExecutor(PayConfig.appContext);
			PayConfig.requestExecutor.execute(payRequest);

			int getCardCount = 0;
			// Polls every 500 ms. The count is checked before each sleep, so it gives up after 241
			// sleeps, about 120 seconds, or as soon as currentRequest is null. On give-up,
			// requestStamp is set to an "mmssSSS" time stamp.
			while (PayConfig.replyBody == null) {
				if (PayConfig.currentRequest == null || getCardCount > 240) {
					PayConfig.currentRequest = null;
					PayConfig.requestStamp = new SimpleDateFormat("mmssSSS").format(new Date());
					return null;
				}

				getCardCount++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// An invalid response clears the reply slot and returns null, which shows the
			// link-error dialog.
			if (PayConfig.replyBody != null && !isValidResponse(PayConfig.replyBody)) {
				PayConfig.replyBody = null;
				return null;
			}

			// Saves the response Base64-encoded, with a date seven days ahead, under this
			// payModeCode.
			putStoredValue("date", "isExist" + PayConfig.payModeCode, "true");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 7);
			putStoredValue("date", "date" + PayConfig.payModeCode, activity.dateFormat.format(cal.getTime()));
			putStoredValue("date", "content" + PayConfig.payModeCode, new String(Base64.encode(PayConfig.replyBody.getBytes(), 0)));

			// Dispatcher.tag is static and must be set before each dispatch.
			Dispatcher.tag = "supportCard_tag";
			result = ((HttpResult) Dispatcher.parse(PayConfig.replyBody, new HttpResult())).parseCards();
			// The reply slot is reset after use, so the next wait loop starts blocked again.
			PayConfig.replyBody = null;
		} else {
			Dispatcher.tag = "supportCard_tag";
			// The cached path dispatches SupportActivity.getCachedContent rather than a fresh server
			// response.
			result = ((HttpResult) Dispatcher.parse(SupportActivity.getCachedContent(activity), new HttpResult())).parseCards();
			PayConfig.replyBody = null;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		showSupportCards((BankCardInfo) result);
	}

	/**
	 * 支持银行卡列表展示
	 */
	protected void showSupportCards(BankCardInfo result) {
		if (!PayConfig.isLinkingBank) {
			dismissDialog();
			if (PayConfig.currentActivity != null)
				if (result != null) {
					// "0000" builds the list. "3022" shows the session alert. Other codes show
					// respDesc followed by respCode.
					if (result.getRespCode().equals("0000")) {
						LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						// Both arrays are recreated on every call, so every slot starts null and
						// each row is inflated again.
						SupportActivity.setCardViews(activity, new View[result.getItems().size()]);
						SupportActivity.setCardParams(activity, new RelativeLayout.LayoutParams[result.getItems().size()]);

						if (SupportActivity.getCardContainer(activity) != null)
							SupportActivity.getCardContainer(activity).removeAllViews();
						// The old container is emptied, then replaced with a new vertical one.
						SupportActivity.setCardContainer(activity, new LinearLayout(activity));
						SupportActivity.getCardContainer(activity).setOrientation(LinearLayout.VERTICAL);

						for (int i = 0; i < result.getItems().size(); i++) {
							if (SupportActivity.getCardViews(activity)[i] == null)
								SupportActivity.getCardViews(activity)[i] = inflater.inflate(getResourceId(packageName, "layout", "upomp_bypay_support_card_list"), null);
							TextView textCard = (TextView) SupportActivity.getCardViews(activity)[i].findViewById(getResourceId(packageName, "id", "tv_card_item"));
							textCard.setText(result.getItems().get(i).getBankName());

							ImageView creditCard = (ImageView) SupportActivity.getCardViews(activity)[i].findViewById(getResourceId(packageName, "id", "iv_credit_item"));
							// A credit or debit flag of "0" switches the matching credit or
							// debit icon to icon2. Otherwise the layout's default image stays.
							if (result.getItems().get(i).getCredit().equals("0"))
								creditCard.setBackgroundResource(getResourceId(packageName, "drawable", "upomp_bypay_bank_list_icon2"));

							ImageView debitCard = (ImageView) SupportActivity.getCardViews(activity)[i].findViewById(getResourceId(packageName, "id", "iv_debit_item"));
							if (result.getItems().get(i).getDebit().equals("0"))
								debitCard.setBackgroundResource(getResourceId(packageName, "drawable", "upomp_bypay_bank_list_icon2"));
							ViewGroup.MarginLayoutParams tParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							SupportActivity.getCardParams(activity)[i] = new RelativeLayout.LayoutParams(tParams);
							SupportActivity.getCardViews(activity)[i].setLayoutParams(SupportActivity.getCardParams(activity)[i]);
							SupportActivity.getCardContainer(activity).addView(SupportActivity.getCardViews(activity)[i]);
						}

						// The list layout is cleared first, so it only ever holds the newest
						// container.
						SupportActivity.getCardListLayout(activity).removeAllViews();
						SupportActivity.getCardListLayout(activity).addView(SupportActivity.getCardContainer(activity));
					} else
						if (result.getRespCode().equals("3022")) {
							showAlert(PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_error")), PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_sessionhint")));
						} else {
							showError(result.getRespDesc() + result.getRespCode());
						}
				} else {
					// A null result means the request failed or timed out.
					createDialog(0, PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_linkerror")));
					showDialog();
				}
		}
	}

	@Override
	protected void onPreExecute() {
		createDialog(2, PayConfig.currentActivity.getResources().getString(getResourceId(packageName, "string", "upomp_bypay_splash_loading")));
		showDialog();
	}
}
