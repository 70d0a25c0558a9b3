/*
 * Keeps what an interstitial ad was made with, plus a main-looper handler through which subclasses
 * post listener calls, so these run on the main thread after construction.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;

/** An interstitial ad for one position. */
public abstract class BaseInterstitialAd {

    protected final Activity activity;
    protected final String posId;
    protected final IAdListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public BaseInterstitialAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }
}
