/*
 * Base of every banner ad kind: it keeps the activity, position id and listener it was made with,
 * plus a handler on the main looper. Subclasses post listener calls through that handler, so
 * callbacks reach the app on the main thread only after the constructor has returned.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;

/** A banner ad for one position; its view is what the app puts into its banner container. */
public abstract class BaseBannerAd {

    protected final Activity activity;
    protected final String posId;
    protected final IAdListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected View adView;

    public BaseBannerAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The banner's own view; null while it has none. */
    public View getAdView() {
        return adView;
    }
}
