package com.mimeren.eshore.imageloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型（wifi、mobile……），未连接时为 none
 */
public class NetworkUtil {

    /**
     * Takes the context from SdkConfig and returns "unknown" while none is set. Otherwise returns
     * the connected network's type name in lower case ("WIFI" becomes "wifi"), or "none" when
     * nothing is connected.
     */
    public static String getNetworkType() {
        Context context = SdkConfig.getContext();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName().toLowerCase() : "none";
    }
}
