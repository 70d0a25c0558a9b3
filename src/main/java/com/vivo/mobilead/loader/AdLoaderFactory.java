/*
 * Builds banner, native, splash and interstitial ad objects for a placement id from the ad
 * configuration held by AdConfigManager. Each public fetch method reads that config and returns an
 * error ad with a numeric code when the config or placement is missing or closed. It returns a
 * test ad when isTest is set, and otherwise calls a private create method. Each create method asks
 * pickAdType for a weighted random type key and maps it to a primary or secondary ad, or to an
 * error ad when no key is drawn or the key matches neither. hasAds separately reports whether a
 * placement has any nonzero weight.
 */
package com.vivo.mobilead.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.banner.ErrorBannerAd;
import com.vivo.mobilead.banner.SecondaryBannerAd;
import com.vivo.mobilead.banner.TestBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.nativead.TestNativeAd;
import com.vivo.mobilead.splash.TestSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class AdLoaderFactory implements AdLoader {

    /**
     * One generator per factory instance, shared by every pickAdType call, so draws come from it
     * in call order.
     */
    private Random random = new Random();

    /**
     * Turns the drawn key into a banner. A null or empty key gives an error ad with code 3, and a
     * key equal to the first decoded name gives the primary banner. A key equal to the second
     * gives the secondary banner, and any other key gives an error ad with code -1. The native,
     * splash and interstitial create methods follow the same mapping.
     */
    private BaseBannerAd createBanner(AdConfig.PositionItem positionItem, Activity activity, String id, IAdListener adListener) {
        String type = pickAdType(positionItem, id);
        // No key is drawn when settings or weights are absent, or when the weights sum to less
        // than 100 and the draw lands past the sum; this reuses code 3, the code the fetch methods
        // give a closed placement.
        if (TextUtils.isEmpty(type)) {
            return new ErrorBannerAd(activity, id, adListener,
                    StringDecoder2.decode("", ""), 3);
        }
        if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.banner.PrimaryBannerAd(activity, id, adListener);
        } else if (StringDecoder2.decode("", "").equals(type)) {
            return new SecondaryBannerAd(activity, id, adListener);
        } else {
            // Reached when the weights map holds a key matching neither known type; -1 keeps this
            // apart from the config-driven codes 1 to 3.
            return new ErrorBannerAd(activity, id, adListener, StringDecoder2.decode("", ""), -1);
        }
    }

    /**
     * Same key-to-ad mapping as createBanner, producing native ads bound to the given listener.
     */
    private com.vivo.mobilead.nativead.BaseNativeAd createNative(AdConfig.PositionItem positionItem, Activity activity,
                                                      String id, NativeAdListener adListener) {
        String type = pickAdType(positionItem, id);
        if (TextUtils.isEmpty(type)) {
            return new com.vivo.mobilead.nativead.ErrorNativeAd(activity, id, adListener,
                    StringDecoder2.decode("", ""), 3);
        }
        if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.nativead.PrimaryNativeAd(activity, id, adListener);
        } else if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.nativead.SecondaryNativeAd(activity, id, adListener);
        } else {
            return new com.vivo.mobilead.nativead.ErrorNativeAd(activity, id, adListener, StringDecoder2.decode("", ""), -1);
        }
    }

    /**
     * Same mapping as createBanner; container and fetchOutTime are passed unchanged to whichever
     * splash ad is chosen, error ads included.
     */
    private com.vivo.mobilead.splash.BaseSplashAd createSplash(AdConfig.PositionItem positionItem, Activity activity,
                                                    ViewGroup container, String id,
                                                    SplashADListener splashADListener, int fetchOutTime) {
        String type = pickAdType(positionItem, id);
        if (TextUtils.isEmpty(type)) {
            return new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id, splashADListener, fetchOutTime, StringDecoder2.decode("", ""), 3);
        }
        if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.splash.PrimarySplashAd(activity, container, id, splashADListener, fetchOutTime);
        } else if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.splash.SecondarySplashAd(activity, container, id, splashADListener, fetchOutTime);
        } else {
            return new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id, splashADListener, fetchOutTime, StringDecoder2.decode("", ""), -1);
        }
    }

    // Picks one ad type at random, each type weighted by its share out of 100.
    private String pickAdType(AdConfig.PositionItem positionItem, String positionId) {
        // Returns null unless the position item, its weights and its settings are all non-null and
        // the id is non-empty; settings is only checked for null and never read here.
        if (positionItem != null && !TextUtils.isEmpty(positionId)) {
            if (positionItem.weights != null && positionItem.settings != null) {
                HashMap<String, Integer> condition = positionItem.weights;
                Set<String> keySets = positionItem.weights.keySet();
                // i runs from 0 to 99, so a key with weight w wins w of the 100 possible draws,
                // provided the weights walked before it sum to below 100.
                int i = this.random.nextInt(100);
                VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + i);
                int value = 0;
                // Keys are walked in HashMap iteration order, not config order. With A=30 and B=70
                // and a draw of 45, the running sum is 30 after A (45 is not below it) and 100
                // after B, so B is returned. If the weights sum to 80, draws 80 to 99 match no key
                // and null is returned.
                for (String key : keySets) {
                    // A null weight for a key throws NullPointerException here, which is not
                    // caught and reaches the fetch caller.
                    value += condition.get(key).intValue();
                    if (i < value) {
                        VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + key);
                        return key;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public BaseBannerAd fetchBannerAd(Activity activity, String posId, IAdListener listener, boolean isTest) {
        // Looked up on every call, so the result follows whatever config the manager holds at that
        // moment.
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        BaseBannerAd content;
        // Error codes: 1 when the config or the placement entry is missing, 2 when the whole
        // config is closed, 3 when the placement is closed. The config is checked before the
        // placement, so a closed config masks any placement state.
        if (adConfig == null || adConfig.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
            if (adConfig != null) {
                content = new ErrorBannerAd(activity, posId, listener, StringDecoder2.decode("", ""), 2);
            } else {
                content = new ErrorBannerAd(activity, posId, listener, StringDecoder2.decode("", ""), 1);
            }
        } else {
            AdConfig.PositionItem positionItem = adConfig.positions.get(posId);
            if (positionItem == null || positionItem.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
                if (positionItem != null) {
                    content = new ErrorBannerAd(activity, posId, listener,
                            StringDecoder2.decode("", ""), 3);
                } else {
                    content = new ErrorBannerAd(activity, posId, listener, StringDecoder2.decode("", ""), 1);
                }
            } else if (isTest) {
                content = new TestBannerAd(activity, posId, listener);
            } else {
                content = createBanner(positionItem, activity, posId, listener);
            }
        }
        return content;
    }

    @Override
    public com.vivo.mobilead.nativead.BaseNativeAd fetchNativeAd(Activity activity, String posId,
                                                      NativeAdListener listener, boolean isTest) {
        // Same status checks, error codes and test handling as fetchBannerAd, yielding native ads.
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        com.vivo.mobilead.nativead.BaseNativeAd content;

        if (adConfig == null || adConfig.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
            if (adConfig != null) {
                content = new com.vivo.mobilead.nativead.ErrorNativeAd(activity, posId, listener,
                        StringDecoder2.decode("", ""), 2);
            } else {
                content = new com.vivo.mobilead.nativead.ErrorNativeAd(activity, posId, listener, StringDecoder2.decode("", ""), 1);
            }
        } else {
            AdConfig.PositionItem positionItem = adConfig.positions.get(posId);
            if (positionItem == null || positionItem.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
                if (positionItem != null) {
                    content = new com.vivo.mobilead.nativead.ErrorNativeAd(activity, posId, listener,
                            StringDecoder2.decode("", ""), 3);
                } else {
                    content = new com.vivo.mobilead.nativead.ErrorNativeAd(activity, posId, listener, StringDecoder2.decode("", ""), 1);
                }
            } else if (isTest) {
                content = new TestNativeAd(activity, posId, listener);
            } else {
                content = createNative(positionItem, activity, posId, listener);
            }
        }
        return content;
    }

    @Override
    public com.vivo.mobilead.splash.BaseSplashAd fetchSplashAd(Activity activity, ViewGroup container,
                                                    String id, SplashADListener splashADListener,
                                                    int fetchOutTime, boolean isTest) {
        // Same checks and codes as fetchBannerAd, with the placement looked up by id; container
        // and fetchOutTime go into every splash ad built here.
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        com.vivo.mobilead.splash.BaseSplashAd content;

        if (adConfig == null || adConfig.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
            if (adConfig != null) {
                content = new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id, splashADListener, fetchOutTime,
                        StringDecoder2.decode("", ""), 2);
            } else {
                content = new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id, splashADListener, fetchOutTime,
                        StringDecoder2.decode("", ""), 1);
            }
        } else {
            AdConfig.PositionItem positionItem = adConfig.positions.get(id);
            if (positionItem == null || positionItem.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
                if (positionItem != null) {
                    content = new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id,
                            splashADListener, fetchOutTime, StringDecoder2.decode("", ""), 3);
                } else {
                    content = new com.vivo.mobilead.splash.ErrorSplashAd(activity, container, id, splashADListener, fetchOutTime,
                            StringDecoder2.decode("", ""), 1);
                }
            } else if (isTest) {
                content = new TestSplashAd(activity, container, id, splashADListener, fetchOutTime);
            } else {
                content = createSplash(positionItem, activity, container, id, splashADListener, fetchOutTime);
            }
        }
        return content;
    }

    @Override
    public boolean hasAds(String positionId) {
        // Any exception is logged and turned into false. This includes the NullPointerException
        // from a positionId with no placement entry, and from a null weights map or value.
        try {
            AdConfig adConfig = AdConfigManager.getInstance().getConfig();
            // Only weights are consulted; neither the config status nor the placement status is
            // checked, so a closed placement with nonzero weights still reports true.
            if (adConfig != null && !TextUtils.isEmpty(positionId)) {
                AdConfig.PositionItem positionItem = adConfig.positions.get(positionId);
                HashMap<String, Integer> conditionMap = positionItem.weights;
                Set<String> keySet = positionItem.weights.keySet();

                int total = 0;
                for (String key : keySet) {
                    total = total + conditionMap.get(key);
                }
                // Weights 0 and 0 give false, 30 and 70 give true; -10 and 10 also sum to 0 and
                // give false.
                return total != 0;
            }
        } catch (Exception e) {
            VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + e.getMessage());
        }
        return false;
    }

    @Override
    public com.vivo.mobilead.interstitial.BaseInterstitialAd fetchInterstitialAd(Activity activity, String posId, IAdListener listener, boolean isTest) {
        // Same status checks, error codes and test handling as fetchBannerAd, for interstitial
        // ads.
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        com.vivo.mobilead.interstitial.BaseInterstitialAd content;

        if (adConfig == null || adConfig.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
            if (adConfig != null) {
                content = new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity, posId, listener, StringDecoder2.decode("", ""), 2);
            } else {
                content = new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity, posId, listener, StringDecoder2.decode("", ""), 1);
            }
        } else {
            AdConfig.PositionItem positionItem = adConfig.positions.get(posId);
            if (positionItem == null || positionItem.status == com.vivo.mobilead.parser.Parser.State.CLOSED) {
                if (positionItem != null) {
                    content = new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity, posId, listener, StringDecoder2.decode("", ""), 3);
                } else {
                    content = new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity,
                            posId, listener, StringDecoder2.decode("", ""), 1);
                }
            } else {
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(isTest);
                if (isTest) {
                    content = new com.vivo.mobilead.interstitial.TestInterstitialAd(activity, posId, listener);
                } else {
                    content = createInterstitial(positionItem, activity, posId, listener);
                }
            }
        }
        return content;
    }

    /**
     * Same mapping as createBanner, written as one if-else chain that starts with the empty-key
     * case.
     */
    private com.vivo.mobilead.interstitial.BaseInterstitialAd createInterstitial(AdConfig.PositionItem positionItem, Activity activity,
                                                                String id, IAdListener adListener) {
        String type = pickAdType(positionItem, id);
        if (TextUtils.isEmpty(type)) {
            return new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity, id, adListener, StringDecoder2.decode("", ""), 3);
        } else if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.interstitial.PrimaryInterstitialAd(activity, id, adListener);
        } else if (StringDecoder2.decode("", "").equals(type)) {
            return new com.vivo.mobilead.interstitial.SecondaryInterstitialAd(activity, id, adListener);
        } else {
            return new com.vivo.mobilead.interstitial.ErrorInterstitialAd(activity, id, adListener, StringDecoder2.decode("", ""), -1);
        }
    }
}
