/*
 * Watches the splash resource download. On COMPLETED it shows the downloaded file through
 * showLocalSplash on the main thread; on ERROR it reports onAdFailed; any other state is ignored.
 */
package com.baidu.mobads.production.splash;

import android.os.Handler;
import android.os.Looper;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;

import java.util.Observable;
import java.util.Observer;

class DownloadObserver implements Observer {
    final SplashAd splashAd;

    DownloadObserver(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast assumes the observable is a downloader, which holds because SplashAd registers
        // this observer only on its FileDownloader.
        IOAdDownloader downloader = (IOAdDownloader) observable;
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Already on the main thread the file is shown directly; otherwise a
            // ShowLocalSplashRunnable built with this observer is posted to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                splashAd.showLocalSplash(splashAd.storagePath + splashAd.filename);
            } else {
                Handler mainHandler = new Handler(splashAd.context.getMainLooper());
                mainHandler.post(new ShowLocalSplashRunnable(this));
            }
        } else if (downloader.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            splashAd.onAdFailed(StringDecoder.decode(""));

        }
    }
}
