/*
 * Wraps an SDK's login, account-switch, quit, real-name and anti-addiction screens behind one
 * lazily created singleton, and tracks a non-adult player's play time in AppConfig. The static
 * onSDK entry points create or reuse the instance through getInst, which replaces the listener on
 * every call. They then launch an SDK screen whose callback parses an access token, resolves the
 * user id with QOAuth2.userMe and reports to the listener, which forwards to PaymentNativeExports.
 * CheckPlayerInGameTimer and createTimerTask share four AppConfig keys. Once the play-time total
 * passes the limit, they run a login whose listener starts the anti-addiction query, and that
 * query's result rewrites the adult and registered flags.
 */
package com.cybelix.game.client.payment.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cybelix.game.android.douniu.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.sdk.utils.ProgressUtil;
import com.qihoo.sdk.utils.QihooUserInfo;
import com.qihoo.sdk.utils.QihooUserInfoListener;
import com.qihoo.sdk.utils.QihooUserInfoTask;
import com.cybelix.game.android.app.AppConfig;
import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.UIThread;
import com.cybelix.game.client.payment.PaymentNativeExports;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qihoo.msdk.QException;
import qihoo.msdk.QOAuth2;

/**
 * Holds one session at a time: mAccessToken and uid are overwritten by each login or switch
 * callback that gets past the cancel check, and isUserLogin stays true once set.
 */
public class QihuUserLogin {

	/**
	 * On failure both strings are null; on success uid is the "id" entry returned by
	 * QOAuth2.userMe.
	 */
	public interface OnQihuLoginListener {
		void onLogin(boolean isSuccess, String accessToken, String uid);
	}

	/**
	 * Accumulated play time in ms, raised in TIMER_INTERVAL steps by createTimerTask and reset to
	 * 0 by CheckPlayerInGameTimer after a long enough break.
	 */
	private static final String GAME_TOTAL_TIME_KEY 	= "GAME_TOTAL_TIME_KEY";
	/**
	 * Wall-clock ms of the last timer tick that added play time; 0 means no stamp and forces a
	 * reset in CheckPlayerInGameTimer.
	 */
	private static final String GAME_OFFLINE_TIME_KEY 	= "GAME_OFFLINE_TIME_KEY";
	/**
	 * Both flags are written only from the anti-addiction query result and read with a default of
	 * false, so a fresh install counts as an unregistered non-adult.
	 */
	private static final String GAME_PLAYER_ADULT_KEY 	= "GAME_PLAYER_ADULT_KEY";
	private static final String GAME_PLAYER_REGISTER_KEY = "GAME_PLAYER_REGISTER_KEY";
	// 防沉迷查询判定时间为170分钟，10200000(ms)
	private static final long QIHU_LIMIT_TIMER = 170L * 60L * 1000L;
	// 休息时间为5小时，18000000(ms)
	private static final long QIHU_SLEEP_TIMER = 5L * 3600L * 1000L;
	/**
	 * Each tick adds 300,000 ms; 34 counted ticks bring the total from 0 to exactly 10,200,000,
	 * and the 35th tick, no longer below the limit, starts the login and query path.
	 */
	private static final long TIMER_INTERVAL   = 5L * 60L *1000L;
	/**
	 * The first tick runs 2 seconds after scheduling, so 5 minutes are added almost as soon as the
	 * timer starts.
	 */
	private static final long DEALY_TIMER_INTERVAL = 2L * 1000L;
	
	private static final String TAG = "360Login";
	// 360 auth code
	private static final String AUTH_CODE = "code";
	protected static final String RESPONSE_TYPE_CODE = "code";

	protected static boolean isAccessTokenValid = true;

	protected static boolean isQTValid = true;

	private String uid;
	private Context 			mContext;
	private String 				mAppKey;
	private String 				mAppSecret;
	/**
	 * Set at the end of construction even if Matrix.init failed; while false, login and switch
	 * requests are only recorded in the pending flags.
	 */
	private boolean 			isInitialized = false;
	private String 				mAccessToken;
	private QihooUserInfo 		mQihooUserInfo;
	private boolean 			hasPendingLogin = false;
	private boolean 			hasPendingSwitch = false;
	private boolean 			isUserLogin = false;

	public void onGotUserInfo(QihooUserInfo qInfo){
		
	}

	private ProgressDialog mProgress;

	private OnQihuLoginListener mOnLoginListener;


	private QOAuth2 oauth;

	/**
	 * Whatever data the real-name screen returns, the dialog's only button finishes the activity
	 * and kills the process.
	 */
	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mRealNameRegisterCallback, data is " + data);
			QihuUserLogin.showMsgDialog(mContext, "提示", "您已进行了实名认证，请退出后重新登录。", "确定");
		}
	};

	/**
	 * A cancelled login returns without calling the listener. Otherwise the token is parsed,
	 * possibly to null, and exchanged for the user id; e.g. data
	 * {"errno":0,"data":{"access_token":"t"}} passes the cancel check and yields token "t".
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				return;
			}
			
			// Only the login path clears the cached user info; the switch callback leaves it as it
			// was.
			mQihooUserInfo = null;
			
			mAccessToken = parseAccessTokenFromLoginResult(data);
			isUserLogin = true;
			// If userMe throws, the login is reported as failed, although isUserLogin is already
			// true.
			try {
				// The "id" entry is cast to String; an empty or absent id is reported as failure,
				// as is a QException.
				HashMap<String, Object> info = oauth.userMe(mAccessToken);
				uid = (String) info.get("id");
				String userid = uid;
				if(TextUtils.isEmpty(userid)) {
					mOnLoginListener.onLogin(false, null, null);
					Log.w(TAG, "login field");
				} else {
					mOnLoginListener.onLogin(true , mAccessToken, userid);
				}
			} catch (QException e) {
				e.printStackTrace();
				mOnLoginListener.onLogin(false, null, null);
			}
		}
	};

	/**
	 * Same token-to-uid handling as mLoginCallback, driven by the account-switch screen.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				return;
			}


			mAccessToken = parseAccessTokenFromLoginResult(data);
			isUserLogin = true;
			isUserLogin = true;
			try {
				HashMap<String, Object> info = oauth.userMe(mAccessToken);
				uid = (String) info.get("id");
				String userid = uid;
				if(TextUtils.isEmpty(userid)) {
					mOnLoginListener.onLogin(false, null, null);
					Log.w(TAG, "login field");
				} else {
					mOnLoginListener.onLogin(true , mAccessToken, userid);
				}
			} catch (QException e) {
				e.printStackTrace();
				mOnLoginListener.onLogin(false, null, null);
			}
		}
	};


	/**
	 * Matrix.init needs an Activity, so the first getInst must be given one; a ClassCastException
	 * or init failure is caught and only logged.
	 */
	private QihuUserLogin(Context context) {
		this.mContext = context;
		try {
			Matrix.init((Activity) mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		isInitialized = true;
		if (hasPendingLogin) {
			doSdkLogin(true, true);
		} else if (hasPendingSwitch) {
			doSdkSwitchAccount(true, true);
		}
	}

	/**
	 * Created by the first getInst; the context captured then serves every later SDK call,
	 * whatever context later callers pass.
	 */
	private static QihuUserLogin instance = null;

	/**
	 * Creates the singleton with a null listener, then runs the play-time check; idx is not read
	 * by any of the onSDK entry points.
	 */
	public static void onSDKInit(int idx, final Activity activity) {
		getInst(activity, null);
		CheckPlayerInGameTimer(activity);
	}

	/**
	 * After 200 ms on the UI thread, it moves to the GL thread through queueEvent. There it
	 * installs a listener that reports to the native side under the provider named
	 * "PayOrder_QIHUBilling" and starts the login.
	 */
	public static void onSDKLogin(int idx, final Activity activity) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						final QihuUserLogin qhLogin = QihuUserLogin.getInst(activity, new OnQihuLoginListener() {
							
							@Override
							public void onLogin(boolean isSuccess, String accessToken, String uid) {
								if(isSuccess) {
									PaymentNativeExports.onPaymentLoginFinishedSafe(PaymentSetting.getSharedInstance().getProviderByName("PayOrder_QIHUBilling"), true, uid, accessToken);
								} else {
									PaymentNativeExports.onPaymentLoginFinishedSafe(PaymentSetting.getSharedInstance().getProviderByName("PayOrder_QIHUBilling"), false, null, null);
									Log.w(TAG, "login field");
								}
							}
						});
						qhLogin.doSdkLogin(true, true);
					}
				});
			}
		}, 200L);
	}

	/**
	 * Same flow as onSDKLogin, with a 50 ms delay and the account-switch screen.
	 */
	public static void onSDKSwitch(int idx, final Activity activity) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						final QihuUserLogin qihuSwitch = QihuUserLogin.getInst(activity, new OnQihuLoginListener() {
							
							@Override
							public void onLogin(boolean isSuccess, String accessToken, String uid) {
								if(isSuccess) {
									PaymentNativeExports.onPaymentLoginFinishedSafe(PaymentSetting.getSharedInstance().getProviderByName("PayOrder_QIHUBilling"), true, uid, accessToken);
								} else {
									PaymentNativeExports.onPaymentLoginFinishedSafe(PaymentSetting.getSharedInstance().getProviderByName("PayOrder_QIHUBilling"), false, null, null);
									Log.w(TAG, "login field");
								}
							}
						});
						qihuSwitch.doSdkSwitchAccount(true, true);
					}
				});
			}
		}, 50L);
	}

	public static void onSDKCommunity(int idx, Activity activity) {

	}

	public static void onSDKLogout(int idx, Activity activity) {
		QihuUserLogin.doSdkQuit(activity, true);
	}


	/**
	 * The listener is overwritten on every call, including with null, so only the most recent
	 * caller receives the next login result.
	 */
	public static QihuUserLogin getInst(Context context, OnQihuLoginListener listener) {
		if (instance == null) {
			instance = new QihuUserLogin(context);
		}
		instance.mOnLoginListener = listener;
		return instance;
	}

	public static QihuUserLogin getInstance()
	{
		return instance;
	}

	/**
	 * Does nothing for a player stored as both registered and adult. Otherwise it first clears
	 * total and stamp when there is no stamp or the stamp is at least 5 hours old. It then either
	 * stops the player or starts the 5-minute timer.
	 */
	public static void CheckPlayerInGameTimer(Context context)
	{
		boolean player_is_adult = AppConfig.getInstance().getValue(GAME_PLAYER_ADULT_KEY, false);
		boolean player_is_register = AppConfig.getInstance().getValue(GAME_PLAYER_REGISTER_KEY, false);
		if(!player_is_register || !player_is_adult)
		{
			final Context ctx = context;
			long game_total_time = AppConfig.getInstance().getValue(GAME_TOTAL_TIME_KEY, 0L);
			long game_offline_time = AppConfig.getInstance().getValue(GAME_OFFLINE_TIME_KEY, 0L);
			// 离开超过一定的时间了
			if (game_offline_time == 0 || System.currentTimeMillis() - game_offline_time >= QIHU_SLEEP_TIMER) {
				// After this reset the total is 0, so the limit check below fails and the timer
				// path is taken; e.g. a stamp from 6 hours ago always leads to createTimerTask.
				AppConfig.getInstance().setValue(GAME_TOTAL_TIME_KEY, 0L);
				AppConfig.getInstance().setValue(GAME_OFFLINE_TIME_KEY, 0L);
				game_offline_time = 0L;
				game_total_time = 0L;
			}

			// The total limit is 170 minutes, 10,200,000 ms. The player is stopped while the rest
			// since the last stamped play time is shorter than the sleep time.
			if(game_total_time > QIHU_LIMIT_TIMER && game_offline_time + QIHU_SLEEP_TIMER > System.currentTimeMillis())
			{
				// Example of reaching here: total 10,500,000 ms and last stamp 1 hour ago; an
				// unregistered player is sent through login and the query, a registered minor gets
				// the closing dialog.
				if(!player_is_register)
				{
					UIThread.run(new Runnable() {
						@Override
						public void run() {
							final QihuUserLogin qhLogin = QihuUserLogin.getInst(ctx, new OnQihuLoginListener() {

								@Override
								public void onLogin(boolean isSuccess, String accessToken, String uid) {
									// Uses the same singleton; on a failed login the uid and token
									// passed here are both null.
									getInstance().doSdkAntiAddictionQuery(uid, accessToken);
								}
							});
							qhLogin.doSdkLogin(true, true);
						}
					});
				}else{
					QihuUserLogin.showMsgDialog(context, "提示", "抱歉！您是未成年人，请您稍作休息，五小时后再登录。", "确定");
				}
			}else{
				createTimerTask(context);
			}
		}

	}

	/**
	 * The icon is looked up by name at runtime. Every caller in this file passes a button label,
	 * so the dialog's button always ends the game and kills the process.
	 */
	private static void showMsgDialog(final Context context, String title, String msg, String leftBtn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		int iconId = context.getResources().getIdentifier(
				"ic_launcher", "drawable", context.getPackageName());
		builder.setIcon(iconId).setTitle(title).setMessage(msg);
		if (!TextUtils.isEmpty(leftBtn)) {
			builder.setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GameActivityBase.getInstance().finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		}
		builder.create().show();
	}

	/**
	 * Reads key and secret from the payment params split on '|'; e.g. "k|s|x" gives key k and
	 * secret s, and a string with no '|' leaves both as they were. The keys are re-read on every
	 * call, but oauth is built only once, so later params do not reach it; if construction throws,
	 * oauth stays null and the next call retries.
	 */
	private void createQOAuthIfNeeded() {
		String paramStr = CommonSettings.getSharedInstance().getPaymentThirdParams();
		if(!TextUtils.isEmpty(paramStr)) {
			try {
				String[] params = paramStr.split("\\|");
				if(params.length >= 2) {
					mAppKey = params[0];
					mAppSecret = params[1];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oauth == null) {
			try {
				oauth = new QOAuth2(mAppKey, mAppSecret);
			} catch (QException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * The result JSON is read as error_code, then content.ret[0].status. Any missing field throws
	 * JSONException, which is logged and leaves the flags unchanged. E.g.
	 * {"error_code":0,"content":{"ret":[{"status":2}]}} stores adult and registered as true, which
	 * makes the timer cancel on its next tick.
	 */
	public void doSdkAntiAddictionQuery(final String qihooUserId,String accessToken) {
		Bundle bundle = new Bundle();

		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 2052);

		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);

		Matrix.execute(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				if(data == null || data.isEmpty()){
					// 数据为空视为失败
				}else{

					try {
						JSONObject resultJson = new JSONObject(data);
						int errorCode = resultJson.getInt("error_code");
						if(errorCode == 0){
							JSONArray retData   = resultJson.getJSONObject("content").getJSONArray("ret");
							Log.d(TAG, "ret data = " + retData);
							int status = retData.getJSONObject(0).getInt("status");
							Log.d(TAG, "status = " + status );
							// Status 0 (no real name) triggers real-name registration; 0 and 1 (a
							// registered minor) store adult as false and registered as status 1.
							// Status values other than 0, 1 and 2 leave the stored flags
							// unchanged.
							switch (status){
								case 0:
									// 未实名认证(未成年)
								case 1:
									// 实名认证未成年
									if (status == 0) doSdkRealNameRegister(true,true,qihooUserId);
									AppConfig.getInstance().setValue(GAME_PLAYER_ADULT_KEY, false);
									AppConfig.getInstance().setValue(GAME_PLAYER_REGISTER_KEY, status == 1);
									break;
								case 2:
									// 成年人
									AppConfig.getInstance().setValue(GAME_PLAYER_ADULT_KEY, true);
									AppConfig.getInstance().setValue(GAME_PLAYER_REGISTER_KEY, true);
									break;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The user id travels with the orientation and background flags; the function_code value sets
	 * this intent apart from the other container intents here.
	 */
	private Intent getRealNameRegisterIntent(boolean isLandScape, boolean isBgTransparent,String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 260);

		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Called only for query status 0; its callback ends with the process-killing dialog.
	 */
	protected void doSdkRealNameRegister(boolean isLandScape, boolean isBgTransparent, String qihooUserId) {
		Intent intent = getRealNameRegisterIntent(isLandScape, isBgTransparent,qihooUserId);
		Matrix.invokeActivity(mContext, intent, mRealNameRegisterCallback);

	}

	/**
	 * Static, so it works before the singleton exists. A "which" of 0 or 1 keeps the game running,
	 * while any other value, including a missing one read as -1, finishes the activity and kills
	 * the process. Data that is not JSON is only logged.
	 */
	public static void doSdkQuit(Context context,boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d(TAG, "mQuitCallback, data is " + data);

				try {
					JSONObject json = new JSONObject(data);
					int which = json.optInt("which", -1);
					json.optString("label");
					switch (which) {
					case 0:
						break;
					case 1:
						break;
					default:
						GameActivityBase.getInstance().finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}


	/**
	 * isBgTransparent is not used here; the login intent carries only the orientation and fixed
	 * display extras.
	 */
	public void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
		if (isInitialized) {
			hasPendingLogin = false;
			createQOAuthIfNeeded();
			Intent intent = getLoginIntent(isLandScape);
			Matrix.execute(mContext, intent, mLoginCallback);
		} else {
			hasPendingLogin = true;
		}
		
	}

	/**
	 * Unlike login, this launches through Matrix.invokeActivity, and its intent carries the
	 * background flag.
	 */
	protected void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent) {
		if (isInitialized) {
			hasPendingSwitch = false;
			createQOAuthIfNeeded();
			Intent intent = getSwitchAccountIntent(isLandScape, isBgTransparent);
			Matrix.invokeActivity(mContext, intent, mAccountSwitchCallback);
		} else {
			hasPendingSwitch = true;
		}
	}
	


	private Intent getLoginIntent(boolean isLandScape) {
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 257);

		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", true);
		return intent;
	}

	private Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent) {
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("login_bg_transparent", isBgTransparent);
		intent.putExtra("function_code", 258);
		return intent;
	}

	/**
	 * Shows a cancellable progress dialog while the user info request runs with the current token
	 * and app key. Cancelling the dialog cancels the task, and the result only dismisses the
	 * dialog; it is not stored in mQihooUserInfo.
	 */
	private void getUserInfo() {
		isAccessTokenValid = true;
		isQTValid = true;
		
		final QihooUserInfoTask userInfoTask = QihooUserInfoTask.newInstance();
		final ProgressDialog progress = ProgressUtil.show(
				mContext, 
				R.string.get_user_title, 
				R.string.get_user_message, 
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (userInfoTask != null) {
							userInfoTask.doCancel();
						}
					}
		});
		
		userInfoTask.doRequest(
				mContext, 
				mAccessToken, 
				Matrix.getAppKey(mContext), 
				new QihooUserInfoListener() {
					@Override
					public void onGotUserInfo(QihooUserInfo userInfo) {
						progress.dismiss();
					}
				}
		);
		
	}

	/**
	 * A parsed result whose errno is -1 or absent counts as a cancel. Data that fails to parse
	 * counts as not cancelled and goes on to token parsing, which then returns null.
	 */
	private boolean isCancelLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns data.access_token, or null when the JSON or either key is missing.
	 */
	private String parseAccessTokenFromLoginResult(String data) {

		try {
			JSONObject json = new JSONObject(data);
			JSONObject dataObj = json.getJSONObject("data");
			return dataObj.getString("access_token");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void onDestroy() {
		Matrix.destroy(mContext);
	}



	/**
	 * Shows a toast and returns false until a login or switch callback has set isUserLogin;
	 * nothing in this class sets it back to false.
	 */
	public boolean checkLoginInfo() {
		if (!isUserLogin) {
			Toast.makeText(mContext, "需要登录才能执行此操作", Toast.LENGTH_LONG)
			.show();
			return false;
		}
		return true;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Each call makes a new Timer with its own background thread, so UI work is posted through
	 * UIThread.run. Only a stored adult flag cancels the timer. Once the total reaches the limit
	 * it stays there, and every later tick starts another login and query.
	 */
	public static void createTimerTask(final Context context)
	{
		try {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					boolean player_is_adult = AppConfig.getInstance().getValue(
							GAME_PLAYER_ADULT_KEY, false);
					if (!player_is_adult) {
						long game_total_time = AppConfig.getInstance()
								.getValue(GAME_TOTAL_TIME_KEY, 0L);
						AppConfig.getInstance()
								.getValue(GAME_OFFLINE_TIME_KEY, 0L);

						// The stamp is written only on counted ticks, so CheckPlayerInGameTimer
						// measures the break from the last tick that added time.
						if(game_total_time < QIHU_LIMIT_TIMER) {
							AppConfig.getInstance().setValue(
									GAME_TOTAL_TIME_KEY, game_total_time + TIMER_INTERVAL);
							AppConfig.getInstance().setValue(
									GAME_OFFLINE_TIME_KEY, System.currentTimeMillis());
						} else {
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									final QihuUserLogin qhLogin = QihuUserLogin.getInst(context, new OnQihuLoginListener() {
										
										@Override
										public void onLogin(boolean isSuccess, String accessToken,
												String uid) {
											getInstance().doSdkAntiAddictionQuery(uid, accessToken);
										}
									});
									qhLogin.doSdkLogin(true, true);
								}
							});
						}
					}else{
						timer.cancel();
						
					}
				}
			}, DEALY_TIMER_INTERVAL,TIMER_INTERVAL); // 每5分钟一次
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
