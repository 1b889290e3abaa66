/*
 * Static helpers over one shared Tencent instance for WPA chat: opening a one-to-one or group
 * conversation, and querying a user's online state. Each entry point first calls
 * getTencentInstance to store the activity and set up the instance. Conversation results go
 * straight to SocialNativeExports, while the online state is reported later by a WPAApiListener
 * callback.
 */
package com.cybelix.game.client.provider.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.client.social.SocialNativeExports;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouQWPA extends Activity{
	 private static final String TAG = ShouQWPA.class.getSimpleName();
	 private static ShouQWPA shouQWPA = null;
	 private static Context mContext;
	 private static Tencent mTencent = null;
	 private static String mAppid = "";
	 private final static int STARTWPA_SUCCESS = 0;
	 private final static int STARTWPA_FAIL = 1;
	 /**
	  * Lazily creates the single ShouQWPA, which here serves only as the outer instance for
	  * creating WPAApiListener objects.
	  */
	 @SuppressLint("HandlerLeak")	//suppress this warning
	public static ShouQWPA getInstance(){
			if(shouQWPA == null){
				Log.d(TAG, "ShouQWPA created");
				shouQWPA = new ShouQWPA();
			}
			return shouQWPA;
	}

	 /**
	  * Stores the activity in mContext and takes the app id from the payment third-party params.
	  * mTencent is created only on the first call, so an app id set later does not reach the
	  * existing instance.
	  */
	 public static void getTencentInstance(Activity activity)
		{
			mContext = activity;
	        String params = CommonSettings.getSharedInstance().getPaymentThirdParams();
	        configDeveloperInfo(params);
	        
	        if (mTencent == null) {
	        	mTencent = Tencent.createInstance(mAppid, activity);
	        }
		}
	 
		public static void configDeveloperInfo(final String appId)
		{
			// An empty or null value keeps the current mAppid.
			if ( !TextUtils.isEmpty(appId) ) {
	 			try {
	 				mAppid = appId;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		}

	public static void onGetWPAUserOnlineState(String uin,int id, Activity activity) {
		getTencentInstance(activity);
		// The result comes later, through WPAApiListener.onComplete, not from this call.
		mTencent .getWPAUserOnlineState(uin
				, ShouQWPA.getInstance().new WPAApiListener("get_uin_state", uin,
						false,activity));
	}
	
	//根据用户的账号，开启在线聊天
	public static void startWPA(String uin,int id, Activity activity){
		getTencentInstance(activity);
    	// Uses the "wpa" type. A return of 0 is reported as STARTWPA_SUCCESS; any other value
    	// shows a toast with that code and is reported as STARTWPA_FAIL.
    	int ret = mTencent.startWPAConversation((Activity)mContext, "wpa",uin,"");
    	Log.d(TAG,"ret:"+Integer.toString(ret));
    	if(ret==0){
    		SocialNativeExports.onStartWPAFinishedSafe(uin,STARTWPA_SUCCESS);
    		}
    	else{
    		Toast.makeText(mContext, "start WPA conversation failed. error:" + ret, Toast.LENGTH_LONG).show();
    		SocialNativeExports.onStartWPAFinishedSafe(uin,STARTWPA_FAIL);
    		}
	}
	
	public static void startWPAGroup(String uin,int id, Activity activity){
		getTencentInstance(activity);
    	// Same as startWPA, but with the "group" type and the group callback.
    	int ret = mTencent.startWPAConversation((Activity)mContext, "group",uin,"");
    	Log.d(TAG,"ret:"+Integer.toString(ret));
    	if(ret==0){
    		SocialNativeExports.onStartWPAGroupFinishedSafe(uin,STARTWPA_SUCCESS);
    		}
    	else{
    		Toast.makeText(mContext, "start WPAGroup conversation failed. error:" + ret, Toast.LENGTH_LONG).show();
    		SocialNativeExports.onStartWPAGroupFinishedSafe(uin,STARTWPA_FAIL);
    		}
	}
	
    /**
     * 查询用户在线状态的回调，结果交给SocialNativeExports。
     */
    private class WPAApiListener extends BaseUIListener {

        private String mScope = "all";
        private Boolean mNeedReAuth = false;
        private Activity mActivity;
        private String uin;
        
        public WPAApiListener(String scope, String uin,boolean needReAuth,Activity activity) {
        	super(activity);
            mScope = scope;
            mNeedReAuth = needReAuth;
            mActivity = activity;
            this.uin = uin;
        }

        @Override
        public void onComplete(Object response) {
        	JSONObject object = (JSONObject) response;
        	try {
        		// Passes the integer "online" field together with the queried uin. A response
        		// without that field only prints a stack trace, and nothing is reported.
        		int result = object.getInt("online");
	        	Log.d(TAG,"[onComplete]result:"+Integer.toString(result));
	        	SocialNativeExports.onGetWPAUserOnlineStateFinishedSafe(uin,result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

    }
}
