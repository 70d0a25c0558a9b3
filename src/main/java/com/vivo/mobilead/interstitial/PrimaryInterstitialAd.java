/*
 * Passes its arguments to BaseInterstitialAd and posts nothing, so its listener is never called by
 * this class.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

/** The ad of the primary ad type; no file says what it loads, so it holds only its arguments. */
public class PrimaryInterstitialAd extends BaseInterstitialAd {

    public PrimaryInterstitialAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
    }
}
