package com.unionpay.upomp.bypay.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of the card list on OnUserCardManageActivity, and whether the row is
 * expanded to show its set-default and delete buttons.
 */
class CardItemHolder {
	final OnUserCardManageActivity activity;
	TextView titleText;
	ImageView defaultIcon;
	RelativeLayout defaultCardLayout;
	RelativeLayout deleteCardLayout;
	RelativeLayout cardInfoLayout;
	RelativeLayout setDefaultButton;
	RelativeLayout deleteButton;
	boolean expanded;

	CardItemHolder(OnUserCardManageActivity activity) {
		this.activity = activity;
	}
}
