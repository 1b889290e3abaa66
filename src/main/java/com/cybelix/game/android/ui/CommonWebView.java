/*
 * A WebView with JavaScript on and caching off that sends page events and the back key to native
 * game code. Page scripts call onEvent through the object registered as "bnInterface". An optional
 * CommonJsListener gets each event first, and native code gets it only when no listener is set or
 * the listener returns false. Key presses go to a delegate, which the constructors set to one that
 * passes back presses to native code on the game activity's UI thread.
 */
package com.cybelix.game.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cybelix.game.android.app.ClientBaseNativeLib;
import com.cybelix.game.android.app.GameActivityBase;

public class CommonWebView extends WebView {
	private static final String TAG = CommonWebView.class.getSimpleName();

	private CommonWebViewKeyEventDelegate mDelegate = null;
	private BnJsInterface jsInterface = new BnJsInterface();
	private CommonJsListener jsListener = null;
	
	public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.updateWebViewSetting();
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.updateWebViewSetting();
	}

	public CommonWebView(Context context) {
		super(context);
		this.updateWebViewSetting();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void updateWebViewSetting() {
		WebSettings webSettings = this.getSettings();
		// Each load is fetched fresh rather than from cache, so the page content is always
		// current.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);	
		
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		
		this.requestFocus();
		this.requestFocusFromTouch();
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		this.setWebViewClient(new CommonWebViewClient());
		// Page JavaScript reaches BnJsInterface through the global name "bnInterface".
		this.addJavascriptInterface(jsInterface, "bnInterface");
		this.setKeyEventDelegate(new CommonWebViewKeyEventDelegate() {
			
			@Override
			public boolean onKeybackClicked(int keycode, KeyEvent event) {
				boolean result = false;
				// Only the back key is consumed, and returning true stops the WebView's own back
				// navigation. Every other key falls through to the default handling.
				if (keycode == KeyEvent.KEYCODE_BACK) {
					result = true;
					
					// The native back handler runs on the UI thread of the shared game activity,
					// not the thread that delivered the key. Any exception it throws is caught and
					// printed.
					GameActivityBase.getInstance().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								ClientBaseNativeLib.onWebViewBackClickedSafe();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				
				return result;
			}
		});
	}
	
	private class BnJsInterface {

	    @JavascriptInterface
	    public void onEvent(String code, String jsonParams) {
	        Log.d(TAG, "js test code: " + code);
	        Log.d(TAG, "js test jsonParams: " + jsonParams);
	        
	        // When a listener is set and returns true, the event counts as handled and native code
	        // never sees it.
	        if (jsListener == null || jsListener.onJsEvent(code, jsonParams) == false) {
	        	ClientBaseNativeLib.onJsEventSafe(code, jsonParams);
	        }
	    }
	}

	public void setKeyEventDelegate(CommonWebViewKeyEventDelegate delegate) {
		this.mDelegate = delegate;
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// A delegate that returns true consumes the key. Without a delegate, or when it returns
		// false, the WebView handles the key as usual.
		if (this.mDelegate != null && this.mDelegate.onKeybackClicked(keycode, event)) {
			return true;
		}
		
		return super.onKeyDown(keycode, event);
	}
	
	
}
