/*
 * Hands its arguments to BaseInterstitialAd and starts no work, so no listener call comes from
 * this class.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

/** The ad of the secondary ad type; no file says what it loads, so it holds only its arguments. */
public class SecondaryInterstitialAd extends BaseInterstitialAd {

    public SecondaryInterstitialAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
    }
}
