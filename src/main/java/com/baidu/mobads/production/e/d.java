package com.baidu.mobads.production.e;

import android.view.ViewGroup;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class d implements Runnable {
  final b a;
  d(b owner) {
    this.a = owner;
  }

  @Override
  public void run() {
    a.x.d(StringDecoder.decode(""));
    try {
      if (a.adView.getParent() != null) {
        ViewGroup vg = (ViewGroup) (a.adView.getParent());
        vg.removeView(a.adView);
      }
      a.adView.removeAllViews();
    } catch (Exception e) {
      a.x.d(StringDecoder.decode(""), e);
    }
  }
}
