/*
 * Runs update downloads one at a time on the IntentService worker thread and reports them through
 * notifications. onStartCommand admits a request only when no download is running; otherwise it
 * merges the request's visibility into the running one. onHandleIntent prepares UpdateDownloader
 * with the url and an optional md5 and file name, downloads if needed, then either installs or
 * posts a "downloaded" notification. Progress goes through ProgressHandler, so notification
 * updates are throttled and run on the thread that created the service. The running flag and
 * lastStartId are shared between onStartCommand and the end of onHandleIntent under the service's
 * lock.
 */
package com.mimeren.eshore.ctsdk;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.belugaboost.wrapper.BelugaTracker;
import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.ChannelUtil;
import com.mimeren.eshore.imageloader.UpdateMark;
import com.mimeren.eshore.update.core.UpdateDownloader;
import com.mimeren.eshore.update.model.UpdateInfo;

/**
 * 下载更新包并显示下载进度通知的服务
 */
public class CtsdkService extends IntentService {
    private static final String TAG = "CtsdkService";
    private UpdateDownloader updater;
    /**
     * Set when a request is admitted and cleared at the end of onHandleIntent; while it is true,
     * further start requests are not queued.
     */
    private volatile boolean running = false;
    /**
     * Says whether the user should see progress and an install prompt. It is written by
     * onStartCommand and read by the worker thread, hence volatile.
     */
    private volatile boolean visible = true;
    private Handler handler;
    private String packageName;
    private int progressLayoutId;
    private int logoDrawableId;
    private int progressBarId;
    private int progressTextId;
    private int titleId;
    private long lastProgressTime;
    /**
     * Updated under the lock for every start, whether admitted or ignored.
     */
    private int lastStartId;
    int appIconId;

    private boolean updateRequested = true;

    public CtsdkService() {
        super(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //防止连续更新请求
        int result = 0;
        synchronized (this) {
            lastStartId = startId;
            if (!running) {
                visible = intent.getBooleanExtra("visibility", true);
                running = true;
                AppLog.info(TAG, "Post a new update request visible:" + visible);
                // Only this branch queues the intent for onHandleIntent, so an ignored request
                // never reaches the worker thread.
                result = super.onStartCommand(intent, flags, startId);
            } else {
                //如果已经可见或当前请求为可见的，下载完成后可以显示通知或下载框
                visible = visible || intent.getBooleanExtra("visibility", true);
                AppLog.info(TAG, "Ignore a new update request visible:" + visible);
            }
        }
        // Ignored requests return 0 instead of the value IntentService would choose.
        return result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DeviceInfo.getInstance().init(this);
        String url = intent.getStringExtra("url");
        updateRequested = intent.getBooleanExtra("update", true);
        UpdateInfo info = intent.getParcelableExtra("update_info");
        if (!TextUtils.isEmpty(url)) {
            // The md5 and file name are optional; a null UpdateInfo passes null for both.
            updater.prepare(url,
                    info != null ? info.getMd5() : null,
                    info != null ? info.getFileName() : null
            );
            if(!updater.isDownloaded()) {
                AppLog.info(TAG, "target " + url + " has not been downloaded successfully");
                //target file has not been downloaded successfully
                updater.download();
                if (updater.isSuccessful()) {
                    String params = ChannelUtil.getTrackLabel(this);
                    BelugaTracker.trackEvent("update_client", "download_success", params);
                    AppLog.debug("beluga_show", "update_client-->download_success-->" + params);
                    //target file has been downloaded successfully
                    handleDownloaded(info, url);
                }else {
                    AppLog.debug(TAG, "target " + url + " download failed");
                }

                // Posted after both success and failure, so the progress notification is cleared
                // either way.
                cancelProgressNotification();
            }else {
                AppLog.info(TAG, "target " + url + " has been downloaded successfully");
                handleDownloaded(info, url);
            }
        } else {
            AppLog.info(TAG, "invalid url");
        }
        // Clearing running and stopping under the same lock as onStartCommand means a request
        // arriving after this block is admitted and queued afresh.
        synchronized (this) {
            running = false;
            //忽略的请求的 startId 也要交还，服务才会停止
            stopSelf(lastStartId);
        }
    }

    private void handleDownloaded(UpdateInfo info, String url) {
        // An ignored request may have raised visible during the download, so a later visible
        // request still leads to the install.
        if (visible) {
            updater.install();
        } else {
            UpdateMark helper = UpdateMark.getInstance(this.getApplicationContext());
            // shouldNotify and markNotified bracket the notification, so UpdateMark decides
            // whether a hidden download is announced again.
            if (helper.shouldNotify()) {
                showDownloadedNotification(info, url);
                helper.markNotified();
            }
        }
    }

    /**
     * 显示下载完成的通知
     *
     * @param info 可为 null
     * @param url 下载地址
     */
    private void showDownloadedNotification(UpdateInfo info, String url) {
        // The broadcast is sent before the notification, with the possibly null UpdateInfo
        // attached.
        Intent broadcast = new Intent("com.mimeren.eshore.action.CLIENT_UPDATE_DOWNLOADED");
        broadcast.putExtra("update_info", info);
        sendBroadcast(broadcast);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.icon = UpdatePrefs.getInstance(this).getNotificationIcon();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.when = System.currentTimeMillis();
        // Tapping the notification restarts this service with the same url and visibility true, so
        // that run takes the install branch of handleDownloaded.
        Intent intent = new Intent(this, CtsdkService.class);
        intent.putExtra("update_info", info);
        intent.putExtra("url", url);
        intent.putExtra("visibility", true);

        String packageName = this.getPackageName();
        Resources res = this.getResources();
        DeviceInfo di = DeviceInfo.getInstance();
        di.init(this);
        //Create a remote view
        int titleId = res.getIdentifier("client_update_downloaded_notification_content",
                "string", packageName);
        RemoteViews content = new RemoteViews(packageName, res.getIdentifier("client_update_downloaded",
                "layout", packageName));
        // The string resource takes two format arguments: the installed version name and the new
        // version name, which is empty when info is null.
        content.setTextViewText(res.getIdentifier("version_info", "id", packageName),
                res.getString(titleId,
                        di.getVersionName(),
                        info != null ? info.getVersionName() : ""
                )
        );
        // The local titleId here is a string resource id, not the view id in the field of the same
        // name. It serves as both request code and notification id.
        PendingIntent pi = PendingIntent.getService(this, titleId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = content;
        n.contentIntent = pi;
        nm.notify(titleId, n);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so ProgressHandler handles its messages on the main
        // looper.
        updater = UpdateDownloader.getInstance(this);
        handler = new ProgressHandler(this);
        // Resource ids are looked up by name at runtime; getIdentifier returns 0 for any name the
        // host app does not define.
        initResourceIds();
    }

    /**
     * 初始化通知需要的资源
     */
    private void initResourceIds() {
        Resources res = getResources();
        packageName = this.getPackageName();
        progressLayoutId = res.getIdentifier("status_bar_downloading", "layout", packageName);
        appIconId = res.getIdentifier("appIcon", "id", packageName);
        logoDrawableId = res.getIdentifier("logo_launcher", "drawable", packageName);
        progressBarId = res.getIdentifier("progress_bar", "id", packageName);
        progressTextId = res.getIdentifier("progress_text", "id", packageName);
        titleId = res.getIdentifier("title", "id", packageName);
    }

    /**
     * lastProgressTime starts at 0, so the first call always passes. With the last accepted call
     * at time t, a call at t+60 ms is dropped and one at t+130 ms is posted.
     */
    public void reportProgress(int current, int total) {
        long nowMillis = System.currentTimeMillis();
        //限制最快100毫秒更新一次
        if (nowMillis - lastProgressTime >= 100) {
            if (visible) {
                //只保留最新的进度消息
                handler.removeMessages(0);
                handler.obtainMessage(0, current, total).sendToTarget();
                // Only accepted visible updates advance the timestamp. In the hidden branch it
                // stays put, so every later call posts another cancel.
                lastProgressTime = nowMillis;
            } else {
                cancelProgressNotification();
            }
        }
    }

    public void cancelProgressNotification() {
        handler.obtainMessage(1).sendToTarget();
    }

    void showProgressNotification(int current, int total) {
        Notification n = new Notification();
        n.icon = UpdatePrefs.getInstance(this).getNotificationIcon();
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews contentView = new RemoteViews(packageName, progressLayoutId);
        contentView.setImageViewResource(appIconId, logoDrawableId);
        // A total of 0 makes the bar indeterminate and skips the percentage text, which also
        // avoids dividing by zero.
        contentView.setProgressBar(progressBarId, total, current, total == 0);
        if (total != 0) {
            // Float division happens before scaling: current 512 of total 2048 gives 0.25, then 25
            // after truncation to int.
            contentView.setTextViewText(progressTextId,
                    (int) (((float) current / total) * 100) + "%");
        }
        contentView.setTextViewText(titleId, "正在下载中");
        n.contentView = contentView;

        Intent intent = new Intent();
        // The tap target is the activity class name stored by ActionDispatcher through
        // UpdatePrefs, resolved within this app's package.
        ComponentName cn = new ComponentName(packageName,
                UpdatePrefs.getInstance(this).getNotificationClass());
        intent.setComponent(cn);

        n.contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        n.when = System.currentTimeMillis();

        NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // appIconId doubles as the notification id, which ProgressHandler uses to cancel this same
        // notification.
        notificationmanager.notify(appIconId, n);

    }

}
