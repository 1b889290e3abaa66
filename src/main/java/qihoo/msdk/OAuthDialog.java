/*
 * Hosts an OAuth sign-in page in a WebView with a centered progress spinner and turns the
 * browser's redirect into listener callbacks. The constructor builds both views and starts loading
 * the authorize URL, and the inner WebViewClient drives everything after that. Each page start
 * shows the spinner, and each page finish hides it and reveals the WebView. The first started URL
 * containing access_token is turned into a Bundle by parseUrl and decodeUrl and passed to the
 * OAuthListener instead of being loaded. Load errors go to the listener's onError, and sms: links
 * are sent to the system messaging app.
 */
package qihoo.msdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class OAuthDialog extends FrameLayout {
    private static final String TAG = "OAuthDialog-WebView";
    /**
     * Receives onComplete and onError without a null check, so the constructor must be given a
     * non-null listener.
     */
    private OAuthListener mListener;
    private final String mRedirectUrl;
    private String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public OAuthDialog(Context context, String url, String redirectUrl,
                       OAuthListener listener) {
        super(context);
        mUrl = url;
        mRedirectUrl = redirectUrl;
        mListener = listener;

        // Create views
        mWebView = new WebView(context);
        mProgressBar = new ProgressBar(context);

        // Attach WebView
        addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Center ProgressBar
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Added after the WebView, so the FrameLayout draws the spinner on top of the page.
        addView(mProgressBar, params);

        // Set up web view
        setUpWebView();
    }

    private void setUpWebView() {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager.getInstance returns the process-wide manager, so this turns off cookies
        // for every WebView in the app, not just this one.
        cookieManager.setAcceptCookie(false);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new OAuthWebViewClient());
        mWebView.loadUrl(mUrl);
        // The page stays hidden until onPageFinished makes it visible, so only the spinner shows
        // during the first load.
        mWebView.setVisibility(View.INVISIBLE);
    }

    private void showLoadingView() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void handleRedirectUrl(WebView view, String url) {
        Bundle values = parseUrl(url);

        String token = values.getString("access_token");
        // With a null or empty token nothing is reported, and the dialog only stops loading.
        if (token != null && !token.isEmpty()) {
            mListener.onComplete(values);
        }
    }

    public static Bundle parseUrl(String url) {
        // hack to prevent MalformedURLException
        url = url.replace("rrconnect", "http");
        url = url.replace("#", url.contains("?") ? "&" : "?");
        try {

            URL u = new URL(url);
            Bundle b = decodeUrl(u.getQuery());
            // After the replacement there is usually no '#', so getRef is null and decodeUrl adds
            // nothing; any ref values would override query values with the same key.
            b.putAll(decodeUrl(u.getRef()));

            return b;
        } catch (MalformedURLException e) {
            // An unparseable URL yields an empty Bundle, which handleRedirectUrl treats as having
            // no token.
            return new Bundle();
        }
    }

    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            // Keeps the raw string under "url"; a parameter literally named url would overwrite
            // it.
            params.putString("url", s);
            String array[] = s.split("&");
            for (String parameter : array) {
                // Pairs without '=' or with an empty value are skipped, and for "a=b=c" only "b"
                // is kept as the value of a.
                String v[] = parameter.split("=");
                if (v.length > 1) {
                    params.putString(v[0], URLDecoder.decode(v[1]));
                }
            }
        }
        return params;
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 针对360获取手机验证码跳转短信的功能
            Log.d(TAG, "Redirect URL: " + url);
            // sms: links are not loaded; the prefix is stripped to get the address, and a view
            // intent with the SMS MIME type is started from this view's context, returning true so
            // the WebView ignores the link.
            if (url.startsWith("sms:")) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra("address", url.replace("sms:", ""));
                sendIntent.setType("vnd.android-dir/mms-sms");
                getContext().startActivity(sendIntent);
                return true;
            }
            //结束短信的功能
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mListener.onError(new OAuthError(description, errorCode,
                    failingUrl));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted URL: " + url);
            // finish if the url is a redirect url
            if (url.contains("access_token")) {
                OAuthDialog.this.handleRedirectUrl(view, url);
                view.stopLoading();
            } else {
                super.onPageStarted(view, url, favicon);
                // show progressbar now
                showLoadingView();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished URL: " + url);
            super.onPageFinished(view, url);
            // hide progressbar
            hideLoadingView();
            mWebView.setVisibility(View.VISIBLE);
        }

        // Reject pages whose certificate fails validation
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
