/*
 * AsyncTask that asks the manager's UpdateChecker for update info off the main thread and reports
 * it to one UpdateListener. onStart fires before the check. onResult fires after it on the main
 * thread with a result code: the UpdateException code on failure, otherwise 1 for a newer version
 * or 3 when there is none.
 */
package com.mimeren.eshore.ctsdk;

import android.os.AsyncTask;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.update.core.UpdateException;
import com.mimeren.eshore.update.model.UpdateInfo;

class UpdateCheckTask extends AsyncTask<Void, Void, UpdateInfo> {
    private UpdateListener listener;
    private int resultCode;
    final UpdateManager manager;

    /**
     * 初始化监听器
     *
     * @param listener
     */
    public UpdateCheckTask(UpdateManager manager, UpdateListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.resultCode = 0;
    }

    @Override
    protected void onPreExecute() {
        if (null != listener) {
            listener.onStart();
        }
    }

    @Override
    protected UpdateInfo doInBackground(Void... params) {
        UpdateInfo info = null;
        int code = 0;
        try {
            info = manager.updateChecker
                    .check(manager.context);
        } catch (UpdateException e) {
            // An exception code of 0 falls through to the 1/3 classification below with info still
            // null, which gives 3.
            code = e.getCode();

            AppLog.debug("UpdateManager", "failed to requireUpdate " + e.toString());
        }

        // 1 表示有新版本，3 表示没有新版本
        if (code == 0) {
            if (null != info && info.hasNewVersion()) {
                code = 1;
            } else {
                //有可能info为null
                code = 3;
            }
        }
        // Written in the background and read in onPostExecute; AsyncTask makes the background
        // result visible to the main thread.
        resultCode = code;

        return info;
    }

    @Override
    protected void onPostExecute(UpdateInfo result) {
        deliverResult(result);
    }

    protected void deliverResult(UpdateInfo updateInfo) {
        if (null != this.listener) {
            listener.onResult(updateInfo, resultCode);
            // Clearing the listener makes delivery one-shot and drops the reference.
            listener = null;
        }
    }

}
