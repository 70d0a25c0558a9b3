/*
 * Posts onADPresent through the main-looper handler, so the listener hears of it after
 * construction, although nothing is added to the container.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

/** The ad a test position gets: the listener is told that it is ready. */
public class TestSplashAd extends BaseSplashAd {

    public TestSplashAd(Activity activity, ViewGroup container, String posId, SplashADListener listener, int fetchOutTime) {
        super(activity, container, posId, listener, fetchOutTime);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
            }
        });
    }
}
