/*
 * Hands its arguments to BaseNativeAd and starts no work, so no listener call comes from this
 * class.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

/** The ad of the secondary ad type; no file says what it loads, so it holds only its arguments. */
public class SecondaryNativeAd extends BaseNativeAd {

    public SecondaryNativeAd(Activity activity, String posId, NativeAdListener listener) {
        super(activity, posId, listener);
    }
}
