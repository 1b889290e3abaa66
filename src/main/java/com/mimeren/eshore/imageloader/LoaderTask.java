package com.mimeren.eshore.imageloader;

abstract class LoaderTask implements Runnable {
    final ImageLoader manager;

    LoaderTask(ImageLoader manager) {
        this.manager = manager;
    }

    abstract int getPriority();
}
