/*
 * Posts onAdReady through the main-looper handler, so the listener is told only after the
 * constructor has returned the ad object.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

/** The ad a test position gets: the listener is told that it is ready. */
public class TestInterstitialAd extends BaseInterstitialAd {

    public TestInterstitialAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }
}
