/*
 * Process-wide singleton that starts update checks and, when it is its own listener, shows an
 * upgrade dialog. requireUpdate records the caller's context, cancels any unfinished check and
 * runs a new UpdateCheckTask, which reads context and updateChecker from this instance. When
 * onResult sees code 1 with info, it builds a themed AlertDialog whose confirm button starts
 * CtsdkService with the download url.
 */
package com.mimeren.eshore.ctsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.update.core.UpdateChecker;
import com.mimeren.eshore.update.model.UpdateInfo;

/**
 * 版本更新控制器
 */
public class UpdateManager implements UpdateListener {
    private static volatile UpdateManager instance;
    private UpdateCheckTask updateTask;
    /**
     * Set by each requireUpdate call and read by the task, the dialog and the button listeners; it
     * holds the last caller's context.
     */
    Context context;
    UpdateChecker updateChecker = UpdateChecker.getInstance();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void requireUpdate(final Context context, UpdateListener listener) {
        if (null != context) {
            this.context = context;
            if (null != updateTask && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
                // Cancelling means only the newest check delivers a result, since a cancelled
                // AsyncTask skips onPostExecute.
                updateTask.cancel(true);
            }
            if (null != listener) {
                updateTask = new UpdateCheckTask(this, listener);
            } else {
                // Without a listener, the manager handles the result itself and may show the
                // dialog.
                updateTask = new UpdateCheckTask(this, this);
            }
            try {
                updateTask.execute();
            } catch (Exception e) {
                AppLog.debug("UpdateManager", "failed to requireUpdate " + e.toString());
            }
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onResult(final UpdateInfo updateInfo, int resultCode) {
        // 1 表示有新版本
        if (null != updateInfo && resultCode == 1) {
            // Code 3 and any error code show nothing.
            final String url = updateInfo.getUrl();
            String title = buildDialogTitle(context);
            String message = "当前版本：" + DeviceInfo.getInstance().getVersionName() + "\r\n最新版本："
                    + updateInfo.getVersionName() + "\r\n更新信息：" + updateInfo.getDescription();
            Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Dialog);
            // The negative button carries the confirm label and starts the download; the positive
            // button carries the cancel label and only dismisses.
            AlertDialog dlg = new AlertDialog.Builder(dialogContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setOnCancelListener(new DismissCancelListener(this))
                    .setNegativeButton("确定", new DownloadClickListener(this, url))
                    .setPositiveButton("取消", new DismissClickListener(this))
                    .create();

            // Shown only for an Activity context that is not finishing; other contexts create the
            // dialog but never show it.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                dlg.show();
            }
        }
    }


    private static String buildDialogTitle(Context context) {
        String appName = context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        // 去掉应用名中的不间断空格
        StringBuilder sb = new StringBuilder(appName.replace(String.valueOf((char) 160), "").trim());
        // Example: an app_name of "Foo", a non-breaking space, "App" and a trailing space becomes
        // "FooApp", giving the title "FooApp升级提示".
        sb.append("升级提示");
        return sb.toString();
    }

}
