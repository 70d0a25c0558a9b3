/*
 * Posts onAdFailed with the given code and message instead of calling it at once, so the caller
 * gets the ad object before its listener hears of the failure, and nothing is put into the
 * container.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;

/** Stands for an ad that cannot be had: it reports the failure to the listener and shows nothing. */
public class ErrorSplashAd extends BaseSplashAd {

    public ErrorSplashAd(Activity activity, ViewGroup container, String posId, SplashADListener listener, int fetchOutTime, final String msg, final int code) {
        super(activity, container, posId, listener, fetchOutTime);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(code, msg));
            }
        });
    }
}
