/*
 * Posts onAdFailed with the given code and message rather than calling it directly, so the caller
 * receives the ad object before its listener learns of the failure on the main thread.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;

/** Stands for an ad that cannot be had: it reports the failure to the listener and shows nothing. */
public class ErrorInterstitialAd extends BaseInterstitialAd {

    public ErrorInterstitialAd(Activity activity, String posId, IAdListener listener, final String msg, final int code) {
        super(activity, posId, listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(code, msg));
            }
        });
    }
}
