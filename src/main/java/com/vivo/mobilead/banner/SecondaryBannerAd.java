/*
 * Hands its arguments to BaseBannerAd and starts nothing, so no listener call follows and
 * getAdView returns null.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

/** The ad of the secondary ad type; no file says what it loads, so it holds only its arguments. */
public class SecondaryBannerAd extends BaseBannerAd {

    public SecondaryBannerAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
    }
}
