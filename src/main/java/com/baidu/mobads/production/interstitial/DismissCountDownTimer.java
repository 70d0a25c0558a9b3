/*
 * Counts down a video interstitial, showing the whole seconds left, capped at 5, in its countdown
 * text. When time runs out it dismisses the ad and stops its container.
 */
package com.baidu.mobads.production.interstitial;

import android.os.CountDownTimer;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class DismissCountDownTimer extends CountDownTimer {
  final VideoInterstitialAd ad;
  DismissCountDownTimer(VideoInterstitialAd owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.ad = owner;
  }

  @Override
  public void onFinish() {
    ad.logger.d(StringDecoder.decode(""));
    ad.dismiss();
    ad.adContainer.stop();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // For example, 7300 ms left shows 5, and 2900 ms shows 2.
    int second = (int) (millisUntilFinished / 1000);
    if (second > 5) {
      second = 5;
    }
    ad.countdownText.setText(String.valueOf(second));

  }
}
