/*
 * Keeps the activity, container, position id, listener and fetchOutTime a splash ad was made with,
 * plus a main-looper handler. Subclasses post listener calls through that handler, so these run on
 * the main thread after the constructor has returned.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

/** A splash ad for one position, shown in its container within its fetch time. */
public abstract class BaseSplashAd {

    protected final Activity activity;
    protected final String posId;
    protected final SplashADListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final ViewGroup container;
    /**
     * Stored as given; nothing in this class checks its range or unit.
     */
    protected final int fetchOutTime;

    public BaseSplashAd(Activity activity, ViewGroup container, String posId, SplashADListener listener, int fetchOutTime) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.container = container;
        this.fetchOutTime = fetchOutTime;
    }
}
