/*
 * Process-wide singleton that gathers app and device identity for the SDK. init runs once per
 * process: it reads the package name, version and label, starts AnalyticsAgent and derives a
 * device uuid. Later getters return those cached values or read Build and telephony data on
 * demand. Identifiers fall back from system values to ids stored in default SharedPreferences,
 * generated once with CryptoUtil.randomId. They are returned encoded or encrypted through
 * CryptoUtil.
 */
package com.mimeren.eshore.ctsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mimeren.eshore.analytics.AnalyticsAgent;
import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.CryptoUtil;
import com.mimeren.eshore.imageloader.NetworkUtil;
import com.mimeren.eshore.imageloader.PhoneUtil;

/**
 * 设备相关的信息
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * 应用版本名
     */
    private String versionName = null;
    /**
     * 包名
     */
    private String packageName = null;
    /**
     * 应用名称
     */
    private String appLabel = null;
    /**
     * 设备UUID
     */
    private String uuid = null;
    /**
     * 应用版本号
     */
    private int versionCode = 0;

    private String imsi = null;
    private String imei = null;

    /**
     * Static, so once any init succeeds, every later init call returns immediately, even with
     * another context.
     */
    private static boolean initialized = false;
    private Context appContext = null;

    private DeviceInfo() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized DeviceInfo getInstance() {
        if (null == instance) {
            instance = new DeviceInfo();
        }

        return instance;
    }

    /**
     * @param context
     */
    public void init(Context context) {
        // A null context leaves the fields unset and initialized false, so a later call can still
        // initialize.
        if (context == null || initialized) {
            return;
        }
        // Only the application context is kept, so the singleton holds no activity or service.
        appContext = context.getApplicationContext();
        PackageInfo packageInfo = readPackageInfo(appContext);
        packageName = packageInfo.applicationInfo.packageName;
        readVersionInfo(packageInfo);

        initAnalytics(appContext);
        uuid = this.getDeviceUuid(context);
        appLabel = packageInfo.applicationInfo.loadLabel(appContext.getPackageManager()).toString();
        initialized = true;
    }

    /**
     * 读取版本信息
     *
     * @param packageInfo
     */
    private void readVersionInfo(PackageInfo packageInfo) {
        versionCode = packageInfo.versionCode;
        versionName = packageInfo.versionName;
    }

    private void initAnalytics(final Context context) {
        AnalyticsAgent.getInstance().init(context);
    }

    /**
     * 包名
     *
     * @return
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 渠道号
     *
     * @return
     */
    public String getChannelId() {
        return SdkConfig.getChannelId();
    }


    /**
     * 应用版本名称
     *
     * @return
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 应用版本号
     *
     * @return
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getScreenSize(Context context) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Gives width by height in pixels, for example 1080x1920; the fixed string is used
            // only when resources are null.
            return String.format("%dx%d", dm.widthPixels, dm.heightPixels);
        }
        return "480x800";
    }

    public String getNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    /**
     * 设备型号
     *
     * @return
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    private PackageInfo readPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(getClass().getSimpleName(), e.toString());
        }
        return pi;
    }

    /**
     * 获取UUID
     *
     * @return
     */
    public String getDeviceUuid(Context context) {
        // Computed once per instance. ANDROID_ID is preferred, then a random id persisted under
        // key_uuid, and the chosen value passes through CryptoUtil.encode.
        if (TextUtils.isEmpty(uuid)) {
            Context ctx = context.getApplicationContext();
            String androidIdStr = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidIdStr)) {//获取不到androidID
                final String UUID_NAME = "key_uuid";
                SharedPreferences pms = PreferenceManager.getDefaultSharedPreferences(ctx);
                androidIdStr = pms.getString(UUID_NAME, "");
                if (TextUtils.isEmpty(androidIdStr)) {
                    androidIdStr = CryptoUtil.randomId();
                    // commit writes synchronously, so the generated id is stored before this
                    // method goes on and is reused on later runs.
                    pms.edit().putString(UUID_NAME, androidIdStr).commit();
                }

            }
            uuid = CryptoUtil.encode(androidIdStr);
        }
        return uuid;
    }

    private String readImsi(Context context) {
        if (TextUtils.isEmpty(imsi)) {
            // Telephony Service
            TelephonyManager tm = PhoneUtil.getTelephonyManager(context);
            String sn = tm.getSubscriberId();
            // A null subscriber id becomes an empty string, which leaves the cache empty, so the
            // next call asks TelephonyManager again.
            imsi = null == sn ? "" : sn;

        }
        // Logs only whether a value was read, not the value.
        AppLog.debug("SIMI", "getImsi string read:" + !imsi.isEmpty());

        return imsi;
    }

    /**
     * 获取IMSI
     *
     * @param context
     * @return
     */
    public String getEncryptedImsi(Context context) {
        if (TextUtils.isEmpty(imsi)) {
            imsi = readImsi(context);
        }

        AppLog.debug("SIMI", "imsi string read:" + !TextUtils.isEmpty(imsi));
        // encrypt runs twice: once here only to log the result length, and once for the return
        // value.
        AppLog.debug("SIMI", "encryption string length:" + CryptoUtil.encrypt(imsi).length());

        return CryptoUtil.encrypt(imsi);
    }

    /**
     * Uses the same fallback as the uuid: the device id, else the stored "imei" preference, else a
     * random id saved there. The raw value is cached in imei.
     */
    private String readImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            // Create a Telephony Service
            TelephonyManager tm = PhoneUtil.getTelephonyManager(context);
            String sn = tm.getDeviceId();
            if (TextUtils.isEmpty(sn)) {//IMEI == null
                final String IMEI_NAME = "imei";
                SharedPreferences pms = PreferenceManager.getDefaultSharedPreferences(context);
                sn = pms.getString(IMEI_NAME, "");
                if (TextUtils.isEmpty(sn)) {
                    sn = CryptoUtil.randomId();
                    pms.edit().putString(IMEI_NAME, sn).commit();
                }
            }
            imei = sn;
        }

        return imei;
    }

    /**
     * 获取Imei
     *
     * @param context
     * @return
     */
    public String getEncryptedImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            imei = readImei(context);
        }

        // Unlike the IMSI, the IMEI goes through CryptoUtil.encode rather than encrypt.
        return CryptoUtil.encode(imei);
    }


    /**
     * 获取手机号
     *
     * @param context Context
     * @return 加密后的手机号
     */
    public String getPhoneNumber(Context context) {
        // Prefers the SIM line number, then userMobile from the login_info preferences; when both
        // are empty it returns an empty, unencrypted string.
        String phoneNumber = PhoneUtil.getTelephonyManager(context).getLine1Number();
        if (!TextUtils.isEmpty(phoneNumber)) {
            return CryptoUtil.encrypt(phoneNumber);
        } else {
            SharedPreferences pms = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
            String userMobile = pms.getString("userMobile", "");

            if (!TextUtils.isEmpty(userMobile)) {
                return CryptoUtil.encrypt(userMobile);
            }
        }

        return "";
    }

    /**
     * 获取当前手机卡运营商
     *
     * @param context
     * @return
     */
    public String getSimOperator(Context context) {
        return PhoneUtil.getTelephonyManager(context).getSimOperator();
    }
}
