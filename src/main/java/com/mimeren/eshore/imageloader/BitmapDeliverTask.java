package com.mimeren.eshore.imageloader;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable {
    final AppIconTask task;
    final Bitmap bitmap;

    BitmapDeliverTask(AppIconTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.deliverBitmap(bitmap);
    }
}
