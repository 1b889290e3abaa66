package com.mimeren.eshore.imageloader;

import android.os.Environment;

import com.b.c;

import java.io.File;
import java.io.IOException;

class DiskCacheOpenTask extends LoaderTask {
    final ImageLoader manager;
    File cacheDir;

    DiskCacheOpenTask(ImageLoader manager, File f) {
        super(manager);
        this.manager = manager;
        this.cacheDir = f;
    }

    @Override
    int getPriority() {
        return -1;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            File dir = cacheDir;

            final String externalStorageState = Environment.getExternalStorageState();

            int size = Environment.MEDIA_MOUNTED.equals(externalStorageState) ? 30 * 1024
                    * 1024 : 10 * 1024 * 1024;

            try {
                manager.diskCache = c.a(dir, 1, 1, size);
            } catch (IOException e) {
                AppLog.error("RemoteImageLoader", e.toString());
            } catch (IllegalArgumentException e) {
                AppLog.error("RemoteImageLoader", e.toString());
            }
            manager.diskCacheLoading = false;
            manager.lock.notifyAll();
        }
    }
}
