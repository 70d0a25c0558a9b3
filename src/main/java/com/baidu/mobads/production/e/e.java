package com.baidu.mobads.production.e;

import android.os.CountDownTimer;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class e extends CountDownTimer {
  final b a;
  e(b owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.a = owner;
  }

  @Override
  public void onFinish() {
    a.x.d(StringDecoder.decode(""));
    a.u();
    a.adContainer.stop();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    int second = (int) (millisUntilFinished / 1000);
    if (second > 5) {
      second = 5;
    }
    a.z.setText(String.valueOf(second));

  }
}
