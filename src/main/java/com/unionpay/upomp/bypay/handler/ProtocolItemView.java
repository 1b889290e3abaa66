/*
 * Builds a vertical view for one protocol entry: a black title at text size 18 above a black
 * content text at size 16, both filling the parent's width. The content can start hidden and can
 * later be shown, hidden or replaced, and the title can be replaced.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.UserProtocalActivity;

public class ProtocolItemView extends LinearLayout{
	final UserProtocalActivity userProtocalActivity;
	private TextView titleTextView;
	private TextView contentTextView;
	public ProtocolItemView(UserProtocalActivity activity , Context context, String title, String content
			, boolean expand) {
		super(context);
		userProtocalActivity=  activity;
		this.setOrientation(VERTICAL);
		titleTextView = new TextView(context);
		titleTextView.setText(title);
		titleTextView.setTextSize(18);
		titleTextView.setTextColor(Color.BLACK);
		
		LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT
				, LayoutParams.WRAP_CONTENT);
		this.addView(titleTextView, layoutParams);
		
		contentTextView = new TextView(context);
		contentTextView.setText(content);
		contentTextView.setTextSize(16);
		contentTextView.setTextColor(Color.BLACK);
		layoutParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(contentTextView, layoutParams);
		// GONE rather than INVISIBLE, so a collapsed item takes no space and its height comes from
		// the title alone.
		this.contentTextView.setVisibility(expand?VISIBLE:GONE);
		
	}
	public void setTitle(String title){
		titleTextView.setText(title);
		// Each setTitle call also forces a single line, while the title set by the constructor is
		// not limited this way.
		titleTextView.setSingleLine(true);
	}
	public void setContentVisible(boolean visible){
		this.contentTextView.setVisibility(visible?VISIBLE:GONE);
	}
	public void setContent(String content){
		this.contentTextView.setText(content);
	}

}
