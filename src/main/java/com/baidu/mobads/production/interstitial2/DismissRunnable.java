/*
 * Tears down a shown interstitial on the UI thread. It clears the showing flag, empties the ad
 * view and container, and detaches the container from the activity's decor view; any failure there
 * is logged and not rethrown.
 */
package com.baidu.mobads.production.interstitial2;

import android.content.Context;
import android.view.ViewGroup;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class DismissRunnable implements Runnable {
    final InterstitialAd ad;

    DismissRunnable(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.logger.d(StringDecoder.decode(""));
        // Cleared before the view work, so the flag is reset even when the removal below throws.
        ad.showing = false;

        try {
            ad.adView.removeAllViews();
            Context context = ad.adView.getContext();
            ViewGroup decorView = ad.getDecorView(context);
            ad.adContainer.removeAllViews();
            decorView.removeView(ad.adContainer);
        } catch (Exception e) {
            ad.logger.d(StringDecoder.decode(""), e);
        }
    }
}
