/*
 * Posts onAdFailed with the given code and message rather than calling it directly, so the caller
 * holds the ad object before its listener hears of the failure.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;

/** Stands for an ad that cannot be had: it reports the failure to the listener and shows nothing. */
public class ErrorNativeAd extends BaseNativeAd {

    public ErrorNativeAd(Activity activity, String posId, NativeAdListener listener, final String msg, final int code) {
        super(activity, posId, listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(code, msg));
            }
        });
    }
}
