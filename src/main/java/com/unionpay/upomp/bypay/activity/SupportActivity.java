/*
 * Lets the supported-card list take over the plug-in's shared PayConfig state while it is open.
 * onCreate saves the caller's current activity, context and dialog view, puts itself in their
 * place, shows a loading view and starts SupportCardTask. The static accessors give that task the
 * cache date and content, the built card views, their layout params and the container for them.
 * The return button and the back key both close the screen through finish, which puts the saved
 * values back.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.SupportCardTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The banks whose cards the plug-in takes, for PayConfig.payModeCode ("1" paying, "2" binding),
 * filled by SupportCardTask. It is opened over its caller, which it hands PayConfig and the message
 * panel back to when it closes.
 */
public class SupportActivity extends Activity implements View.OnClickListener {
	/** Dates of the bank list's cache, digits only. */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * These fields are set and read only through the static accessors below, so they stay null
	 * until SupportCardTask fills them.
	 */
	private String cachedDate;
	private String cachedContent;
	private View[] cardViews;
	private RelativeLayout.LayoutParams[] cardParams;
	private LinearLayout cardContainer;
	private LinearLayout cardListLayout;
	private Button returnButton;
	/**
	 * The values the caller had in PayConfig are captured here before onCreate overwrites them,
	 * and finish restores them.
	 */
	private Activity caller;
	private Context callerContext;
	private View callerDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These must be read before PayConfig is pointed at this activity below; in the other
		// order, finish would restore this closing screen instead of the caller.
		caller = PayConfig.currentActivity;
		callerContext = PayConfig.appContext;
		callerDialog = ResourceUtil.getDialogView();
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_support_card"));
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		((RelativeLayout) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"main_dialog_support_card"))).addView(ResourceUtil.createLoadingView(this));
		cardListLayout = (LinearLayout) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"ll_card_support_card"));
		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
				"btn_return_support_card"));
		returnButton.setOnClickListener(this);
		// The task starts only after the list layout and return button are found, so the cards
		// have a place to go; the empty array passes no parameters.
		new SupportCardTask(this).execute(new Integer[0]);
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, so a held key's repeat events do not call finish again;
		// false is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public void finish() {
		// This reverses the swap made in onCreate before the activity ends, so later users of
		// PayConfig see the caller again.
		PayConfig.currentActivity = caller;
		PayConfig.appContext = callerContext;
		ResourceUtil.setDialogView(callerDialog);
		super.finish();
	}

	/**
	 * The current day is formatted as eight digits (year, month, day) so it can be compared with
	 * the cached date.
	 */
	public static String getTodayDate(SupportActivity activity) {
		return activity.dateFormat.format(new Date());
	}

	public static void setCachedDate(SupportActivity activity, String date) {
		activity.cachedDate = date;
	}

	public static String getCachedDate(SupportActivity activity) {
		return activity.cachedDate;
	}

	public static void setCachedContent(SupportActivity activity, String content) {
		activity.cachedContent = content;
	}

	/** The cached reply, read in place of a new one. */
	public static String getCachedContent(SupportActivity activity) {
		return activity.cachedContent;
	}

	public static void setCardViews(SupportActivity activity, View[] views) {
		activity.cardViews = views;
	}

	public static View[] getCardViews(SupportActivity activity) {
		return activity.cardViews;
	}

	public static void setCardParams(SupportActivity activity, RelativeLayout.LayoutParams[] params) {
		activity.cardParams = params;
	}

	public static RelativeLayout.LayoutParams[] getCardParams(SupportActivity activity) {
		return activity.cardParams;
	}

	public static void setCardContainer(SupportActivity activity, LinearLayout container) {
		activity.cardContainer = container;
	}

	public static LinearLayout getCardContainer(SupportActivity activity) {
		return activity.cardContainer;
	}

	public static ViewGroup getCardListLayout(SupportActivity activity) {
		return activity.cardListLayout;
	}
}
