/*
 * Adds one button that opens AboutActivity when clicked. The button comes from a layout resource
 * that ResourceUtil looks up by name. Both constructors run initView, which inflates the layout,
 * finds the button and makes this object its click listener. It then appends the inflated view as
 * this layout's only child. The Intent is built from PayConfig.appContext but started from
 * PayConfig.currentActivity, so both statics must be set before the first click.
 */
package com.unionpay.upomp.bypay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unionpay.upomp.bypay.activity.AboutActivity;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class About extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
   private Context context;
   private Button button;

   public About(Context context) {
      super(context);
      this.context = context;
      this.initView();
   }

   public About(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.initView();
   }

   private void initView() {
      View view = LayoutInflater.from(this.context).inflate(
            ResourceUtil.getResourceId(ResourceUtil.packageName, "layout", "upomp_bypay_about_btn"),
               null);
      if (this.button == null) {
         this.button = (Button) view.findViewById(ResourceUtil.getResourceId(
               ResourceUtil.packageName, "id", "btn_about"));
      }

      this.bindListeners();
      view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      this.addView(view);
   }

   private void bindListeners() {
      this.button.setOnClickListener(this);
   }

   public void onClick(View v) {
      // Only a click on the inflated button starts AboutActivity; any other view passed here is
      // ignored.
      if (v == this.button) {
         Intent intent = new Intent(PayConfig.appContext,
               AboutActivity.class);
         // Needs PayConfig.currentActivity to be non-null.
         PayConfig.currentActivity.startActivity(intent);
      }

   }

   /**
    * Returning false leaves the touch unconsumed, so normal click handling still runs.
    */
   public boolean onTouch(View v, MotionEvent event) {
      event.getAction();
      return false;
   }
}
