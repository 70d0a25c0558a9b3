/*
 * Passes all five arguments to BaseSplashAd and posts nothing, so its listener is never called and
 * the container is left untouched.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

/** The ad of the primary ad type; no file says what it loads, so it holds only its arguments. */
public class PrimarySplashAd extends BaseSplashAd {

    public PrimarySplashAd(Activity activity, ViewGroup container, String posId, SplashADListener listener, int fetchOutTime) {
        super(activity, container, posId, listener, fetchOutTime);
    }
}
