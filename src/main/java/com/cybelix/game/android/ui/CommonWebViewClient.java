package com.cybelix.game.android.ui;

import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view.
 */
public class CommonWebViewClient extends WebViewClient {
}
