/*
 * One fetch method per ad kind. Each takes the activity, a position id, a listener and an isTest
 * flag, and returns that kind's ad object. The splash fetch also takes the container and the
 * fetchOutTime that BaseSplashAd keeps, and hasAds answers for a position id.
 */
package com.vivo.mobilead.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.interstitial.BaseInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.nativead.BaseNativeAd;
import com.vivo.mobilead.splash.BaseSplashAd;

public interface AdLoader {

    BaseBannerAd fetchBannerAd(Activity activity, String posId, IAdListener listener, boolean isTest);

    BaseNativeAd fetchNativeAd(Activity activity, String posId, NativeAdListener listener, boolean isTest);

    BaseSplashAd fetchSplashAd(Activity activity, ViewGroup container, String id, SplashADListener listener,
                               int fetchOutTime, boolean isTest);

    boolean hasAds(String positionId);

    BaseInterstitialAd fetchInterstitialAd(Activity activity, String posId, IAdListener listener, boolean isTest);
}
