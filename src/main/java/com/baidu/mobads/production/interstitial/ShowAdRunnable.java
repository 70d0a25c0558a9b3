/*
 * Posted to the main thread by showAd, this reveals the ad that showInContainer attached while
 * hidden. For ads built with the video-before-play size it also swaps in a fresh countdown overlay
 * at the top right.
 */
package com.baidu.mobads.production.interstitial;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class ShowAdRunnable implements Runnable {
  final VideoInterstitialAd ad;
  ShowAdRunnable(VideoInterstitialAd owner) {
    this.ad = owner;
  }

  @Override
  public void run() {
    if (ad.isVideoBeforePlay()) {
      // Alpha 51 of 255 dims the area behind the ad with about 20% black.
      ad.adView.setBackgroundColor(Color.argb(51, 0, 0, 0));
    }
    if (ad.adContainer.getAdView() != null) {
      ad.adContainer.getAdView().setVisibility(View.VISIBLE);
    }

    if (ad.shouldShowCountdown()) {
      ad.logger.d(StringDecoder.decode(""));
      // startCountdown reuses one overlay view, so it must be detached first, because adding a
      // view that still has a parent throws IllegalStateException.
      ad.removeCountdown();
      View overlayView = ad.startCountdown();
      RelativeLayout.LayoutParams layoutParams = ad.getCountdownLayoutParams();
      ad.adView.addView(overlayView, layoutParams);
    }
  }
}
