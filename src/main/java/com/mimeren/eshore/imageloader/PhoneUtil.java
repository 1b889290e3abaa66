package com.mimeren.eshore.imageloader;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
