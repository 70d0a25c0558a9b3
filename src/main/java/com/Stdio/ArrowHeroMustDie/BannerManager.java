/*
 * Shows a banner ad from the vivo SDK in a container on the main thread, and can repeat that on a
 * timer. getInstance gives one shared object. activity, bannerContainer and positionId must be set
 * before showBanner's posted task runs, because that task reads them. refreshRunnable shows the
 * banner and then reposts itself, so once posted it keeps repeating until it is removed from
 * handler.
 */
package com.Stdio.ArrowHeroMustDie;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.loader.AdLoaderFactory;

/** Holds the game's banner: its activity, its container and the refresh that shows it again. */
public class BannerManager {

    /**
     * 600000 / 100 is 6000 ms, so each refresh comes six seconds after the last.
     */
    static final int REFRESH_MILLIS = 600000 / 100;

    /** The banner's ad position id: a setting with no fixed value. */
    public static String positionId;

    private static BannerManager instance;

    public Activity activity;
    public boolean initialized;
    public LinearLayout bannerContainer;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Nothing here stops the loop; removing this runnable from handler is the only way to end it.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showBanner();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    private final IAdListener listener = new IAdListener() {
        @Override
        public void onAdReady() {
            Log.i("BannerManager", "banner ready");
        }

        @Override
        public void onAdFailed(AdError error) {
            Log.w("BannerManager", "banner failed: " + error.getCode() + " " + error.getMsg());
        }
    };

    /**
     * Made lazily; synchronized so that two threads can't each make an instance.
     */
    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /** May be called from the engine's thread: the banner is shown on the UI thread. */
    public void showBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each call fetches a new banner ad; readiness and failure only reach the log
                // through listener.
                BaseBannerAd banner = new AdLoaderFactory().fetchBannerAd(activity, positionId, listener, false);
                View adView = banner.getAdView();
                // Without an ad view, whatever banner the container already holds stays as it is.
                if (adView != null) {
                    // Clearing first leaves exactly one ad view in the container.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
