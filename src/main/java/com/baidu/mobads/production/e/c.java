package com.baidu.mobads.production.e;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class c implements Runnable {
  final b a;
  c(b owner) {
    this.a = owner;
  }

  @Override
  public void run() {
    if (a.s()) {
      a.adView.setBackgroundColor(Color.argb(51, 0, 0, 0));
    }
    if (a.adContainer.getAdView() != null) {
      a.adContainer.getAdView().setVisibility(View.VISIBLE);
    }

    if (a.w()) {
      a.x.d(StringDecoder.decode(""));
      a.y();
      View overlayView = a.x();
      RelativeLayout.LayoutParams layoutParams = a.z();
      a.adView.addView(overlayView, layoutParams);
    }
  }
}
