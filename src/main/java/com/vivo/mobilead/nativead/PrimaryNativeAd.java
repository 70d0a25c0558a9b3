/*
 * Passes its arguments to BaseNativeAd and posts nothing, so its listener is never called by this
 * class.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

/** The ad of the primary ad type; no file says what it loads, so it holds only its arguments. */
public class PrimaryNativeAd extends BaseNativeAd {

    public PrimaryNativeAd(Activity activity, String posId, NativeAdListener listener) {
        super(activity, posId, listener);
    }
}
