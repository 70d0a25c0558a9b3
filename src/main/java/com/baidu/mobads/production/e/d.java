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
      if (a.e.getParent() != null) {
        ViewGroup vg = (ViewGroup) (a.e.getParent());
        vg.removeView(a.e);
      }
      a.e.removeAllViews();
    } catch (Exception e) {
      a.x.d(StringDecoder.decode(""), e);
    }
  }
}
