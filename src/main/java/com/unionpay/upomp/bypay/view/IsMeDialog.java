/*
 * A full-screen message dialog whose int Type picks one of three widget sets. These are an icon
 * with a return button (0), an icon with see and return buttons (1), or a progress bar with no
 * buttons (2). display stores Type and Content, runs initView to build or reuse the layout and
 * apply that mode, then hides the dialog. slideIn animates the dialog layer down into place and
 * shows it. slideOut animates it upward and hands the end of the slide to DialogAnimationListener.
 * A click on the return button starts slideOut.
 */
package com.unionpay.upomp.bypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.DialogAnimationListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class IsMeDialog extends LinearLayout implements View.OnClickListener, View.OnTouchListener{
      private Context context;
      
      private RelativeLayout rl_dialog;
      private RelativeLayout rl_bg;
      private ImageView iv_icon;
      private ProgressBar pb_bar;
      private TextView tv_content;
      private Button btn_see;
      private Button btn_return;
 
      /**
       * Text put into tv_content on every display call, whatever the mode.
       */
      private String Content;

      private Animation animation;
      
      /**
       * Chooses the widget set that initView applies; every display call overwrites it. A value
       * other than 0, 1 or 2 matches no case, so visibility stays as the layout or the previous
       * call left it.
       */
      private int Type = 0;

      /**
       * The constructors only store the context and build nothing. display must therefore run
       * before show, hide, slideIn or slideOut, since show and hide use the looked-up layers
       * without a null check.
       */
      public IsMeDialog(Context context) {
             super(context); 
             
             this.context = context;
      }
       
      public IsMeDialog(Context context, AttributeSet attrs) {
        	 super(context, attrs);        	 
        	 
        	 this.context = context;
      }

      /**
       * Runs on every display() call. The layout is inflated and added on the first call only;
       * later calls apply Type and Content to the same views.
       */
      private void initView() {
             	
                View v = getChildCount() > 0 ? getChildAt(0) : LayoutInflater.from(context).inflate(
                		ResourceUtil.getResourceId(ResourceUtil.packageName, "layout","upomp_bypay_activity_dialog"), null);
                
                // Each lookup runs only while its field is null, so later display calls keep the
                // widgets found the first time, all inside the reused child.
                if(rl_dialog == null)
               	     rl_dialog = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "rl_dialog"));
	
		        if(rl_bg == null)
	        	     rl_bg = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "rl_bg"));
		      
		        if(iv_icon == null)
	        	     iv_icon = (ImageView) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "iv_activity_dialog"));
		        
		        if(pb_bar == null)
	        	     pb_bar = (ProgressBar) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "pb_activity_dialog"));
	        	      
		        if(tv_content == null)
	        	     tv_content = (TextView) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "tv_content_activity_dialog"));

		        if(btn_see == null)
	        	     btn_see = (Button) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "btn_see_activity_dialog"));

		        if(btn_return == null)
	        	     btn_return = (Button) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "btn_return_activity_dialog"));

		        // Every case sets the icon, bar and both buttons and the text, so a later display
		        // call fully overrides what an earlier one set on the reused view.
		        switch(Type){
		             case 0:
		             {
		        	       iv_icon.setVisibility(IsMeDialog.VISIBLE);
		        	       pb_bar.setVisibility(IsMeDialog.GONE);
		        	       
		                   tv_content.setText(Content);
		        	       
		                   btn_see.setVisibility(IsMeDialog.GONE);
		        	       btn_return.setVisibility(IsMeDialog.VISIBLE);

        	               break;
		             }
		              
		             case 1:
		             {
		        	       iv_icon.setVisibility(IsMeDialog.VISIBLE);
		        	       pb_bar.setVisibility(IsMeDialog.GONE);
		        	       
		                   tv_content.setText(Content);
		        	       
		                   btn_see.setVisibility(IsMeDialog.VISIBLE);
		        	       btn_return.setVisibility(IsMeDialog.VISIBLE);

		        	       break;
		             }
		             
		             // Mode 2 shows only the progress bar and text with no buttons. onClick
		             // ignores rl_bg, so only a direct call to hide or slideOut dismisses this
		             // mode.
		             case 2:
		             {
		        	       iv_icon.setVisibility(IsMeDialog.GONE);
		        	       pb_bar.setVisibility(IsMeDialog.VISIBLE);
		        	       
		                   tv_content.setText(Content);
		 
		                   btn_see.setVisibility(IsMeDialog.GONE);
		        	       btn_return.setVisibility(IsMeDialog.GONE);
		        	       
		        	       break;
		             }
		        }
		        	   
                // Runs on every display call; each setter replaces the listener it had before, so
                // handlers do not stack up.
                bindListeners();
             
                v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                // After the first call the reused child already has this layout as its parent, so
                // it is added only once; Android throws if a view with a parent is added again.
                if (v.getParent() == null)
                	addView(v);
       }
        
       private void bindListeners() {
    	   if(btn_see != null){
               btn_see.setOnClickListener(this);
    	   }
    	   
    	   if(btn_return != null){
               btn_return.setOnClickListener(this);
    	   }
               
    	   if(rl_bg != null){
               rl_bg.setOnClickListener(this);
               rl_bg.setOnTouchListener(this);                    	   
    	   }
        }
        
        
    	public final void show() {//----显示  
    		rl_dialog.setVisibility(LinearLayout.VISIBLE);
         	rl_bg.setVisibility(LinearLayout.VISIBLE);      
        	
        }

    	/**
    	 * 初始化
    	 * @param Type
    	 * @param Content
    	 */

        public void display(int Type, String Content) {
    	    
    	    this.Type = Type;
    	    this.Content = Content;
    	    
            initView();            
            // display always leaves the dialog hidden, and slideIn is the call that makes it
            // visible.
            hide();
    	          	   
        }
        
        public final void hide() {//----隐藏
        	
        	rl_dialog.setVisibility(LinearLayout.GONE);
          	rl_bg.setVisibility(LinearLayout.GONE);         	
        	

        }
        
        /**开始动画*/ 
        public void slideIn() {//----由上至下滑动效果
        	
           // The dialog layer starts 180 px above its place and moves down to it over 400 ms,
           // played once.
           animation = new TranslateAnimation(0, 0, -180, 0);
	       animation.setRepeatCount(0);
	       animation.setDuration(400);
        	
	       if (rl_dialog != null && animation!= null){
                           
	    	  rl_dialog.startAnimation(animation);

              // show also makes the background layer visible, and that layer is not animated.
              show();
	      }
	      
        }
        
        /**消失动画*/
        public void slideOut() {//----由下至上滑动效果
        	
	        // Moves the dialog layer from its place to 180 px above over 400 ms. Visibility is not
	        // changed here; the end of the slide is left to DialogAnimationListener, which is
	        // given this dialog.
	        animation = new TranslateAnimation(0, 0, 0, -180); 
	        animation.setRepeatCount(0);//设置重复次数 
	        animation.setDuration(400); 
	        
            if (rl_dialog != null && animation!= null){
            rl_dialog.startAnimation(animation);

	        animation.setAnimationListener(new DialogAnimationListener(this));           
	      }
	      

        }

		/**
		 * Only the return button reacts here; a click on it starts the upward slide.
		 */
		public void onClick(View v) {
        	if( v== btn_return  )
        	{
        		 slideOut();
	        }
        	
        	if( v== btn_see  )
        	{
	        }
		}
        
		public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();          

            // Listens for a finger lifted; touch events reach this method only from rl_bg, the one
            // view bindListeners registers for touch.
            if (action == MotionEvent.ACTION_UP) {
            	if( v== btn_return  )
            	{
            		 slideOut();
		        }
            	
            	if( v== btn_see  )
            	{
		        }	  
           }
     		
     		// Returning false leaves the touch unconsumed, so click handling still runs.
     		return false;
		}
}
