/*
 * Sets a blank View as adView during construction, so getAdView is non-null at once, and posts
 * onAdReady so the listener hears of it only after the constructor returns.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;

/** The ad a test position gets: a plain placeholder view, and the listener is told that it is ready. */
public class TestBannerAd extends BaseBannerAd {

    public TestBannerAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
        adView = new View(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }
}
