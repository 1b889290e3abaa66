package com.mimeren.eshore.imageloader;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

class AppIconTask extends LoadTask {
    final ImageLoader manager;
    private String packageName;
    private WeakReference listenerRef;
    private String cacheKey;

    public AppIconTask(ImageLoader manager, String packageName, IconCallback listener,
            LoadMode loadMode) {
        super(manager);
        this.manager = manager;
        this.packageName = packageName;
        this.listenerRef = new WeakReference(listener);
        this.loadMode = loadMode;
        this.cacheKey = ImageLoader.getMemoryCacheKey(packageName, loadMode);
    }

    @Override
    int getPriority() {
        return (loadMode == LoadMode.LATEST ? 0 : 1);
    }

    @Override
    public void run() {
        // Load from apk
        PackageManager pm = manager.context.getPackageManager();
        Bitmap bitmap = null;
        Drawable drawable;
        try {
            drawable = pm.getApplicationIcon(packageName);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            } else {
                // 自适应图标、矢量图等画到位图上
                bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(new Canvas(bitmap));
            }
            manager.handler.post(new BitmapDeliverTask(this, bitmap));
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("RemoteImageLoader", e.toString());
        }
    }

    protected void deliverBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            manager.memoryCache.put(cacheKey, bitmap);
            if (listenerRef.get() != null) {
                ((IconCallback)listenerRef.get()).onIconLoaded(packageName, loadMode, bitmap);
            }
        }
    }
}
