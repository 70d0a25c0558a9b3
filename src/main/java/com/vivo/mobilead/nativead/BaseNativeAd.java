/*
 * Keeps what a native ad was made with, plus a main-looper handler through which subclasses post
 * listener calls, so these run on the main thread after construction.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeAdListener;

/** A native ad for one position. */
public abstract class BaseNativeAd {

    protected final Activity activity;
    protected final String posId;
    protected final NativeAdListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public BaseNativeAd(Activity activity, String posId, NativeAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }
}
