/*
 * Takes a video interstitial's ad view off the screen: it detaches the view from its parent, then
 * clears the view's children, logging any failure instead of throwing.
 */
package com.baidu.mobads.production.interstitial;

import android.view.ViewGroup;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class DismissRunnable implements Runnable {
  final VideoInterstitialAd ad;
  DismissRunnable(VideoInterstitialAd owner) {
    this.ad = owner;
  }

  @Override
  public void run() {
    ad.logger.d(StringDecoder.decode(""));
    try {
      if (ad.adView.getParent() != null) {
        // A parent that is not a ViewGroup throws here, and the exception is only logged.
        ViewGroup vg = (ViewGroup) (ad.adView.getParent());
        vg.removeView(ad.adView);
      }
      ad.adView.removeAllViews();
    } catch (Exception e) {
      ad.logger.d(StringDecoder.decode(""), e);
    }
  }
}
