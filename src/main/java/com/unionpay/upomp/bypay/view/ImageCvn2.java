/*
 * A full-screen overlay with a background layer and a dialog layer, inflated from a named layout
 * resource; the two layers are always shown and hidden together. initView looks up both layers and
 * makes this object their click and touch listener. A click on either layer calls hide, so a tap
 * on the overlay dismisses it. The one-argument constructor hides the overlay right after building
 * it, and callers bring it back with show.
 */
package com.unionpay.upomp.bypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.bypay.util.ResourceUtil;

public class ImageCvn2 extends LinearLayout implements View.OnClickListener, View.OnTouchListener{
    
         
         private RelativeLayout rl_dialog;
         private RelativeLayout rl_bg;
         
         private Context context;
         
         public ImageCvn2(Context context) {
        	 super(context);
        	 
        	 this.context = context;
             
             initView();
             
             // Starts hidden; the attribute-set constructor does not make this call, so an
             // instance created from XML keeps the visibility given in the layout file.
             hide();
        }
         
         public ImageCvn2(Context context, AttributeSet attrs) {
        	 super(context, attrs);
        	 
        	 this.context = context;
             
             initView();
        }

        private void initView() {
              	
                 View v = LayoutInflater.from(context).inflate(
          		        	ResourceUtil.getResourceId(ResourceUtil.packageName, "layout","upomp_bypay_image_cvn2"), null);
                 
                 // Each lookup runs once per instance, because initView is called only from a
                 // constructor.
                 if(rl_dialog == null)
                	 rl_dialog = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "rl_dialog"));
	
		         if(rl_bg == null)
	        	     rl_bg = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(ResourceUtil.packageName, "id", "rl_bg"));
                 
                 bindListeners();
               
                 // FILL_PARENT in both directions makes the inflated overlay span the full size of
                 // this layout.
                 v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                 addView(v);
        }
        
        private void bindListeners() {
               rl_bg.setOnClickListener(this);
               rl_bg.setOnTouchListener(this); 
               
               rl_dialog.setOnClickListener(this); 
               rl_dialog.setOnTouchListener(this); 

        }
        
        
    	/**
    	 * Sets the same visibility on both layers, which keeps background and dialog in step, as
    	 * hide does in reverse.
    	 */
    	public final void show() {//----显示  
    		rl_dialog.setVisibility(LinearLayout.VISIBLE);
         	rl_bg.setVisibility(LinearLayout.VISIBLE);      
        	
        }

        public final void hide() {//----隐藏
        	
        	rl_dialog.setVisibility(LinearLayout.GONE);
          	rl_bg.setVisibility(LinearLayout.GONE);         	
        	

        }
        
        /**
         * Both branches call hide, so a click on either the background or the dialog layer closes
         * the whole overlay.
         */
        public void onClick(View v) {
        	if( v== rl_bg  )
        	{
        		 hide();
	        }  
        	
        	if( v== rl_dialog  )
        	{
        		 hide();
	        }  
        	
        }
        

    	
		/**
		 * Returning false leaves the touch unconsumed, so the click listener on each layer still
		 * fires.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			event.getAction();
			return false;
		}
     
      }
