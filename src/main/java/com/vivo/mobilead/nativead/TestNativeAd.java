/*
 * Posts onADLoaded through the main-looper handler, so the listener is told only after the
 * constructor returns the ad.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

/** The ad a test position gets: the listener is told that it is ready. */
public class TestNativeAd extends BaseNativeAd {

    public TestNativeAd(Activity activity, String posId, NativeAdListener listener) {
        super(activity, posId, listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
            }
        });
    }
}
