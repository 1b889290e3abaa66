/*
 * Looks up each entry's package in the package manager. Apps that are not installed are skipped.
 * An installed app whose versionCode is below the entry's gets a notification built from the app's
 * label, the entry's versionName and a view intent for the entry's url. The singleton keeps the
 * application context of whoever calls getInstance first.
 */
package com.mimeren.eshore.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONObject;

import java.util.List;

/**
 * 把应用列表和已安装的应用对照，版本较旧的应用显示更新通知（点击打开下载地址）
 */
public class AppMatcher {
    private static AppMatcher instance;
    private final Context context;

    private AppMatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppMatcher getInstance(Context context) {
        if (instance == null) {
            instance = new AppMatcher(context);
        }
        return instance;
    }

    /**
     * @return 是否显示了通知
     */
    public boolean notifyUpdates(List entries) {
        boolean displayed = false;
        PackageManager pm = context.getPackageManager();
        for (Object o : entries) {
            JSONObject entry = (JSONObject) o;
            String packageName = entry.optString("packageName");
            try {
                PackageInfo installed = pm.getPackageInfo(packageName, 0);
                // optInt gives 0 for a missing or non-numeric versionCode, so such an entry never
                // notifies. Installed 3 against listed 5 notifies; 5 against 5 does not.
                if (installed.versionCode < entry.optInt("versionCode")) {
                    notifyUpdate(installed.applicationInfo.loadLabel(pm).toString(), entry);
                    displayed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 没有安装
            }
        }
        return displayed;
    }

    private void notifyUpdate(String label, JSONObject entry) {
        // The package name's hash is both the notification id and the PendingIntent request code.
        // A newer notice for the same package therefore replaces the old one instead of adding
        // another.
        int id = entry.optString("packageName").hashCode();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entry.optString("url")));
        // NEW_TASK is needed because the intent is started from an application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts the new url into an existing PendingIntent with the same code;
        // auto-cancel removes the notice once it is tapped.
        Notification n = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(label + " 有新版本")
                .setContentText(entry.optString("versionName"))
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
    }
}
