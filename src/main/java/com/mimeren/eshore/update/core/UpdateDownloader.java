package com.mimeren.eshore.update.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mimeren.eshore.ctsdk.CtsdkService;
import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.CryptoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 下载更新包（进度报给 CtsdkService.reportProgress），给出 md5 时校验它，然后安装
 */
public class UpdateDownloader {
    private static final String TAG = "UpdateDownloader";
    private static UpdateDownloader instance;
    private Context context;
    private String url;
    private String md5;
    private File file;
    private boolean successful;

    public static synchronized UpdateDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateDownloader();
        }
        instance.context = context;
        return instance;
    }

    public void prepare(String url, String md5, String fileName) {
        this.url = url;
        this.md5 = md5;
        successful = false;
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        File dir = context.getExternalFilesDir(null);
        file = new File(dir != null ? dir : context.getFilesDir(), fileName);
    }

    /**
     * 文件已经下载，并且与给出的 md5 相符
     */
    public boolean isDownloaded() {
        return md5 != null && file.exists() && md5.equalsIgnoreCase(md5Of(file));
    }

    public void download() {
        successful = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int total = conn.getContentLength();
            int current = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    if (context instanceof CtsdkService) {
                        ((CtsdkService) context).reportProgress(current, total);
                    }
                }
            }
            successful = (total < 0 || current == total) && (md5 == null || md5.equalsIgnoreCase(md5Of(file)));
            if (!successful) {
                AppLog.error(TAG, "downloaded " + url + " is incomplete or its md5 does not match");
            }
        } catch (Exception e) {
            AppLog.error(TAG, "download " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (!successful) {
                file.delete();
            }
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String md5Of(File f) {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                digest.update(buf, 0, n);
            }
            return CryptoUtil.hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }
}
