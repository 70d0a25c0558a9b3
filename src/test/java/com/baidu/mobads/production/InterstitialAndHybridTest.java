/*
 * Drives the interstitial, video-before-play and hybrid slots against a real
 * PluginContainerFactory. PluginAdContainer.last exposes the most recent container and the calls
 * it received. setUp installs the loader and clears last; tearDown resets and removes the loader
 * so no factory carries over. Work these slots post to the main looper only runs when the tests
 * idle it, so each visibility or removal check comes after an explicit idle.
 */
package com.baidu.mobads.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.dynamic.AdContainerLoader;
import com.baidu.mobads.dynamic.ContainerFactoryLoader;
import com.baidu.mobads.plugin.PluginAdContainer;
import com.baidu.mobads.plugin.PluginContainerFactory;
import com.baidu.mobads.production.hybrid.HybridAdSlot;
import com.baidu.mobads.production.interstitial.VideoInterstitialAd;
import com.baidu.mobads.production.interstitial2.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndHybridTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainerLoader.mainContainer = new ContainerFactoryLoader(PluginContainerFactory.class, activity, 0, false);
        PluginAdContainer.last = null;
    }

    @After
    public void tearDown() {
        AdContainerLoader.mainContainer.reset();
        AdContainerLoader.mainContainer = null;
    }

    @Test
    public void interstitialLoadsShowsOnTheDecorViewAndLeavesWhenStopped() {
        InterstitialAd ad = new InterstitialAd(activity, new RelativeLayout(activity), true, "ap");
        ad.loadAd();
        // One loadAd does not make the ad ready; only after the second call does isAdReady turn
        // true.
        assertFalse(ad.isAdReady());
        ad.loadAd();
        assertTrue(ad.isAdReady());

        ad.show(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The ad view is wrapped in a container view, and that wrapper is attached straight to the
        // activity's decor view.
        View wrapper = (View) ad.adView.getParent();
        assertSame(decor, wrapper.getParent());
        // Showing uses up the loaded ad, so the ad is no longer ready.
        assertFalse(ad.isAdReady());

        PluginAdContainer.last.stop();
        // The removal after stop is posted to the main looper, so it is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the wrapper and the ad view are detached, leaving no trace on the decor view.
        assertEquals(-1, decor.indexOfChild(wrapper));
        assertNull(ad.adView.getParent());
    }

    @Test
    public void videoBeforePlayShowsTheAdWithACountdownThenTakesItAway() {
        VideoInterstitialAd ad = new VideoInterstitialAd(activity, new RelativeLayout(activity), false, AdSize.InterstitialForVideoBeforePlay, "ap");
        ad.loadAd(640, 480);
        // Two loads are needed here too before the ad reports ready.
        ad.loadAd(640, 480);
        assertTrue(ad.isAdReady());

        RelativeLayout layout = new RelativeLayout(activity);
        ad.showInContainer(activity, layout);
        View adView = PluginAdContainer.last.getAdView();
        // The container's view stays invisible until posted main-looper work runs.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The second child of the ad view holds the countdown text, which starts at 5.
        TextView countdown = (TextView) ((ViewGroup) ad.adView.getChildAt(1)).getChildAt(0);
        assertEquals("5", countdown.getText().toString());

        // Seven seconds outlast the five-second countdown; then the ad view is detached and
        // emptied, and the container is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(ad.adView.getParent());
        assertEquals(0, ad.adView.getChildCount());
        assertTrue(PluginAdContainer.last.calls.contains("stop"));
    }

    @Test
    public void hybridSlotHandsThePublishersWebViewToTheContainer() {
        WebView webView = new WebView(activity);
        HybridAdSlot slot = new HybridAdSlot(webView);
        // Before request there is no container, so the slot does not handle the URL; afterwards it
        // does.
        assertFalse(slot.shouldOverrideUrlLoading(webView, "x"));
        slot.request();
        assertTrue(slot.shouldOverrideUrlLoading(webView, "x"));

        // a load reported for no container still hands the web view to the slot's own container
        PluginAdContainer.last.setCustomerWebView(null);
        slot.onAdLoaded(null, null);
        assertTrue(slot.shouldOverrideUrlLoading(webView, "x"));
    }
}
