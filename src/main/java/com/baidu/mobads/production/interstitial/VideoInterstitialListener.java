/*
 * Implemented by VideoInterstitialAd: a caller sizes and loads with loadAd, polls isAdReady, then
 * displays with showInContainer, while onKeyDown takes key events.
 */
package com.baidu.mobads.production.interstitial;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/** What a publisher calls on an interstitial ad of this kind. */
public interface VideoInterstitialListener {
    void loadAd(int width, int height);

    boolean isAdReady();

    void show(Activity activity);

    void loadAd();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void showInContainer(Activity activity, RelativeLayout container);
}
