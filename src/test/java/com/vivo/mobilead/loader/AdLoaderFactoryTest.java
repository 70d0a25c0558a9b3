/*
 * Checks how AdLoaderFactory picks an ad implementation for a position from the config parsed by
 * AdConfigManager, and which error code each failing fetch reports. setUp clears the singleton's
 * private config field by reflection so every test starts unconfigured, then config feeds in a
 * JSON document. Listener implements all three listener types and records successes as strings and
 * failures as AdError codes in got. assertGot drains the main looper first, because callbacks are
 * delivered there, then compares and clears. The last test drives BannerManager, whose static and
 * instance fields the @After method resets.
 */
package com.vivo.mobilead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Stdio.ArrowHeroMustDie.BannerManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.banner.ErrorBannerAd;
import com.vivo.mobilead.banner.TestBannerAd;
import com.vivo.mobilead.interstitial.ErrorInterstitialAd;
import com.vivo.mobilead.interstitial.TestInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.nativead.ErrorNativeAd;
import com.vivo.mobilead.nativead.TestNativeAd;
import com.vivo.mobilead.splash.ErrorSplashAd;
import com.vivo.mobilead.splash.TestSplashAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactoryTest {

    private final List<Object> got = new ArrayList<>();
    private final Listener listener = new Listener();
    private final AdLoaderFactory factory = new AdLoaderFactory();
    private Activity activity;

    class Listener implements IAdListener, NativeAdListener, SplashADListener {
        public void onAdReady() { got.add("ready"); }
        public void onADLoaded() { got.add("loaded"); }
        public void onADPresent() { got.add("present"); }
        public void onAdFailed(AdError error) { got.add(error.getCode()); }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The config singleton outlives each test, so it must be emptied by reflection before
        // every test.
        java.lang.reflect.Field config = AdConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(AdConfigManager.getInstance(), null);
    }

    @After
    public void leaveTheAppsBannerAsItWas() {
        // BannerManager is a singleton and positionId is static, so values set by a test would
        // otherwise carry into later tests.
        BannerManager.getInstance().bannerContainer = null;
        BannerManager.positionId = null;
    }

    private static void config(String json) throws Exception {
        AdConfigManager.getInstance().parseConfig(new JSONObject(json));
    }

    private void assertGot(Object... expected) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(expected), got);
        got.clear();
    }

    @Test
    public void picksTheAdOfAPositionByItsTypeWeights() throws Exception {
        // Position p has one type with weight 100. With the last flag true, the fetch gives a
        // TestBannerAd. With false, it gives an ErrorBannerAd that has no view.
        config("{\"\":{\"p\":{\"\":{\"x\":100}}}}");
        assertTrue(factory.hasAds("p"));
        assertTrue(factory.fetchBannerAd(activity, "p", listener, true) instanceof TestBannerAd);
        BaseBannerAd unknownType = factory.fetchBannerAd(activity, "p", listener, false);
        assertTrue(unknownType instanceof ErrorBannerAd);
        assertNull(unknownType.getAdView());
        // The test banner reports ready and the error banner reports code -1, in fetch order.
        assertGot("ready", -1);
    }

    @Test
    public void eachFetchFailsWithTheCodeOfItsCause() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // With no config, the native fetch fails with code 1 and hasAds is false.
        assertTrue(factory.fetchNativeAd(activity, "p", listener, true) instanceof ErrorNativeAd);
        assertFalse(factory.hasAds("p"));
        // A config whose top-level entry is a number makes the splash fetch fail with 2. A
        // position entry that is a number makes the interstitial fail with 3. An unconfigured
        // position "q" makes the banner fail with 1.
        config("{\"\":1}");
        assertTrue(factory.fetchSplashAd(activity, container, "p", listener, 3000, true) instanceof ErrorSplashAd);
        config("{\"\":{\"p\":{\"\":1}}}");
        assertTrue(factory.fetchInterstitialAd(activity, "p", listener, true) instanceof ErrorInterstitialAd);
        assertTrue(factory.fetchBannerAd(activity, "q", listener, true) instanceof ErrorBannerAd);
        assertGot(1, 2, 3, 1);
        // With a weight-100 type under p, hasAds turns true. The native fetch with the flag false
        // fails with 3, while the others succeed. In call order, the splash reports present, the
        // native ad loaded and the interstitial ready.
        config("{\"\":{\"p\":{\"\":{\"\":100}}}}");
        assertTrue(factory.hasAds("p"));
        assertTrue(factory.fetchNativeAd(activity, "p", listener, false) instanceof ErrorNativeAd);
        assertTrue(factory.fetchSplashAd(activity, container, "p", listener, 3000, true) instanceof TestSplashAd);
        assertTrue(factory.fetchNativeAd(activity, "p", listener, true) instanceof TestNativeAd);
        assertTrue(factory.fetchInterstitialAd(activity, "p", listener, true) instanceof TestInterstitialAd);
        assertGot(3, "present", "loaded", "ready");
    }

    @Test
    public void theAppStartsTheSdkAndRefreshesItsBannerThroughIt() throws Exception {
        // The SDK's context is the Robolectric application.
        assertSame(RuntimeEnvironment.getApplication(), BaseLib.getContext());
        config("{\"\":{\"p\":{\"\":1}}}");
        BannerManager.positionId = "p";
        BannerManager banner = BannerManager.getInstance();
        banner.activity = activity;
        banner.bannerContainer = new LinearLayout(activity);
        View shown = new View(activity);
        banner.bannerContainer.addView(shown);
        // Running the refresh task directly, with p's entry set to a number, makes the fetch fail.
        // It logs one "banner failed: 3" line under BannerManager, keeps the view already shown,
        // and schedules another run on the main looper.
        banner.refreshRunnable.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("BannerManager").size());
        assertTrue(ShadowLog.getLogsForTag("BannerManager").get(0).msg.startsWith("banner failed: 3"));
        assertSame(shown, banner.bannerContainer.getChildAt(0));
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }
}
