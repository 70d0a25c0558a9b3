/*
 * The path joins storagePath and filename with no separator, so storagePath must already end with
 * one.
 */
package com.baidu.mobads.production.splash;

/** Shows a downloaded splash resource on the main thread. */
class ShowLocalSplashRunnable implements Runnable {
    final DownloadObserver observer;

    ShowLocalSplashRunnable(DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.splashAd.showLocalSplash(observer.splashAd.storagePath + observer.splashAd.filename);
    }
}
