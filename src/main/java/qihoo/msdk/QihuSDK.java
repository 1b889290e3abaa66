/*
 * Keeps one SDK instance that signs the user in through the OAuthDialog and stores the resulting
 * token and uid through TokenKeeper. init must run first, because getInstance returns null until
 * it does. login replaces the activity's content with the dialog. A returned token is saved and
 * then checked in the background by fetching its token info. The user id from that info is stored,
 * and the outcome is reported to the OnLoginListener. The token, activity and listener are kept in
 * fields shared by login, its callbacks and the background task.
 */
package qihoo.msdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

public class QihuSDK {
    private static final String TAG = QihuSDK.class.getSimpleName();
    private static QihuSDK sInstance;

    public interface OnLoginListener {
        public void onLogin(boolean success, String token, String uid);
    }

    private final String mAppKey;
    private final String mAppSecret = "";//在QihuSDK中不需要秘钥
    private final String mRedirectUrl;
    private OAuth2Token mAccessToken;
    private Activity mActivity;
    private Context mContext;
    private OnLoginListener mOnLoginListener;

    /**
     * Assigned only when the QOAuth2 constructor does not throw QException; getUserInfo uses it to
     * look up the token's user_id.
     */
    private QOAuth2 oauth;

    private QihuSDK(Activity activity, String appKey, String redirectUrl) {
        // Loads the previously saved token, so isSessionValid and getToken reflect an earlier
        // login before login is called.
        mAccessToken = TokenKeeper.readAccessToken(activity);
        // The application context outlives the activity, and it is what the TokenKeeper reads and
        // writes use.
        mContext = activity.getApplicationContext();
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        try {
            oauth = new QOAuth2(mAppKey, mAppSecret);
        } catch (QException e) {

            e.printStackTrace();
        }
    }

    /**
     * Only the first call builds the instance; later calls with other arguments are ignored.
     */
    public static void init(Activity activity, String appKey, String redirectUrl) {
        if (sInstance == null) {
            sInstance = new QihuSDK(activity, appKey, redirectUrl);
        }
    }

    /**
     * 获取实例对象.
     */
    public static QihuSDK getInstance() {

        return sInstance;
    }

    public boolean isSessionValid() {
        return mAccessToken.isSessionValid();
    }

    public void login(Activity activity, final OnLoginListener listener) {
        // Both fields are overwritten on each login call and read later by the dialog callbacks
        // and the background task.
        mActivity = activity;
        mOnLoginListener = listener;
        OAuthListener oAuthListener = new OAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                CookieSyncManager.getInstance().sync();
                final String token = values.getString("access_token");
                final String expires_in = values.getString("expires_in");
                final String uid = values.getString("uid");
                // OAuthDialog only calls onComplete with a non-empty token, so this branch is
                // taken when expires_in is missing, and the result then depends on the previously
                // stored session.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires_in)) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isSessionValid()) {
                                if (mOnLoginListener != null) {
                                    mOnLoginListener.onLogin(true, token, uid);
                                }
                            } else if (mOnLoginListener != null) {
                                mOnLoginListener.onLogin(false, null, null);
                            }
                        }
                    };
                    mActivity.runOnUiThread(runnable);
                } else {
                    // The token is saved before the lookup so that getToken in onPostExecute
                    // returns it.
                    updateToken(token, expires_in);
                    getUserInfo(token);
                }

            }

            @Override
            public void onError(OAuthError e) {
                // Errors are only logged; the OnLoginListener is not told.
                Log.d(TAG, "Auth error : " + e.getMessage());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Auth cancel");
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLogin(false, null, null);
                }
            }

            @Override
            public void onException(Exception e) {
            }
        };
        // response_type=token asks for the token in the redirect URL's fragment, which is why
        // parseUrl moves '#' parameters into the query.
        String url = String
                .format("https://openapi.360.cn/oauth2/authorize?client_id=%s&response_type=token&redirect_uri=%s&scope=basic&display=default",
                        mAppKey, mRedirectUrl);
        // The activity's whole content view is replaced by the dialog.
        activity.setContentView(new OAuthDialog(activity, url, mRedirectUrl, oAuthListener));
    }


    public String getToken() {
        return mAccessToken.getToken();
    }

    public long getTokenExpiresTime() {
        return mAccessToken.getExpiresTime();
    }

    public String getUid() {
        return TokenKeeper.readUid(mContext);
    }


    public void logoff() {
        // updateToken stores a token only when isSessionValid holds, so clearing saved data is
        // left to the static logoff.
        updateToken("", "0");
    }


    /**
     * Works before init as well, since storage is cleared whether or not an instance exists.
     */
    public static void logoff(Context context) {
        if (sInstance != null) {
            sInstance.logoff();
        }
        TokenKeeper.clear(context);
    }

    private void updateToken(String token, String expires_in) {
        mAccessToken = new OAuth2Token(token, expires_in);
        if (mAccessToken.isSessionValid()) {
            TokenKeeper.keepAccessToken(mContext, mAccessToken);
        }
    }

    private void updateUid(String uid) {
        TokenKeeper.keepUid(mContext, uid);
    }

    /**
     * Shows a non-cancelable progress dialog, looks up the token's user_id off the UI thread and
     * stores it. It then reports success with the stored token and uid, or failure if the id is
     * empty or the lookup throws QException.
     */
    private void getUserInfo(final String accessToken) {
        Log.d(TAG, "Success obtain access_token=" + accessToken);
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            ProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                mProgressDialog = ProgressDialog.show(mActivity, "360", "请稍候...");
                mProgressDialog.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean status = true;
                try {
                    //对数据进行入库，便于下次调用登录判断，和注销。
                    String uid = (String) oauth.getTokenInfo(accessToken).get("user_id");
                    //在此处已得到的uid其实用处不大,只是为了得到他的uid
                    if (!TextUtils.isEmpty(uid)) {
                        updateUid(uid);
                    } else {
                        status = false;
                    }
                } catch (QException e) {
                    status = false;
                    e.printStackTrace();

                }
                return status;
            }


            @Override
            protected void onPostExecute(Boolean result) {
                if (mProgressDialog != null) {
                    try {
                        // Any exception from dismiss is swallowed so the login result is still
                        // reported.
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                if (result) {
                    mOnLoginListener.onLogin(true, getToken(), getUid());
                } else {
                    mOnLoginListener.onLogin(false, null, null);
                }

            }
        };
        //防止虚假Token导致注册异常，得先验证此Token是否是真的Token。
        asyncTask.execute();
    }

}
