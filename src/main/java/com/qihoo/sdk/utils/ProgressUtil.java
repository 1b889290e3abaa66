/*
 * Static helpers for showing, relabelling and dismissing ProgressDialogs. Each show method builds
 * the dialog, shows it and returns it, or returns null if any step throws. The caller keeps that
 * reference and passes it to setText or dismiss, and both do nothing when it is null.
 */
package com.qihoo.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	/**
	 * The dialog cannot be cancelled, so it stays up until dismiss is called.
	 */
	public static ProgressDialog show(Context context,String title,String message)
	{
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
	        progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		catch (Exception e) {
			e.printStackTrace();
			progressDialog = null;
		}
		return progressDialog;
	}
	
	public static ProgressDialog show(Context context,int titleResId,int messageResId) 
	{
		   ProgressDialog progressDialog = null;
		   try {
			   progressDialog = new ProgressDialog(context);
			   progressDialog.setTitle(titleResId);
			   // The message id is resolved through the context because it is passed as text,
			   // while the title goes in as a resource id.
			   progressDialog.setMessage(context.getText(messageResId));
			   progressDialog.setCancelable(false);
			   progressDialog.show();
	        }
	        catch(Exception e) {
	        	e.printStackTrace();
	        	progressDialog = null;
	        }
		   
		   return progressDialog;
	}
	
	/**
	 * A null title or message leaves the current one in place. Passing both as null does nothing.
	 */
	public static void setText(ProgressDialog pd,String title,String message)
	{
	    if(pd != null)
	    {
            if(title != null)
            {
	        	pd.setTitle(title);
            }
        
            if(message != null)
            {
	        	pd.setMessage(message);
		    }
        }
	}
	
    public static void dismiss(ProgressDialog pd) 
    {
    	// Dismissing is skipped when the dialog is not showing or has no window. A failure during
    	// dismissal is printed, not thrown.
    	if((pd != null) && (pd.isShowing()) && (pd.getWindow() != null)) 
    	{
    		try
    		{
    			pd.dismiss();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
        }
    }
    
    public static ProgressDialog show(Context context,int titleResId,int messageResId,DialogInterface.OnCancelListener onCancelListener) 
	{
		   ProgressDialog progressDialog = null;
		   try {
			   progressDialog = new ProgressDialog(context);
			   progressDialog.setTitle(titleResId);
			   progressDialog.setMessage(context.getText(messageResId));
			   // The dialog can be cancelled by the user only when a listener is given to receive
			   // the cancel.
			   progressDialog.setCancelable(onCancelListener != null);
			   progressDialog.setOnCancelListener(onCancelListener);
			   progressDialog.show();
	        }
	        catch(Exception e) {
	        	e.printStackTrace();
	        	progressDialog = null;
	        }
		   
		   return progressDialog;
	}
    
    public static void setText(ProgressDialog pd,String title,String message,DialogInterface.OnCancelListener onCancelListener)
	{
	    if(pd != null)
	    {
	    	// A null listener keeps the one already set. The dialog's cancelable flag is left as
	    	// it was, so a dialog from the non-cancelable show methods stays non-cancelable.
	    	if(onCancelListener != null)
	    	{
	    		pd.setOnCancelListener(onCancelListener);
	    	}
	    	
            if(title != null)
            {
	        	pd.setTitle(title);
            }
        
            if(message != null)
            {
	        	pd.setMessage(message);
		    }
        }
	}
}
