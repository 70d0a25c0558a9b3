/*
 * A second interstitial contract; unlike the video one, size is set apart from loadAd and there is
 * no key handling.
 */
package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.widget.RelativeLayout;

/** What a publisher calls on an interstitial ad. */
public interface InterstitialListener {
    void setAdSize(int width, int height);

    boolean isAdReady();

    void showInContainer(Activity activity, RelativeLayout container);

    void loadAd();

    void show(Activity activity);
}
