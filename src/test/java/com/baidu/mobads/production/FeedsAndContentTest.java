/*
 * Checks the feed, content-page and request-info classes while a real PluginContainerFactory is
 * installed as the main container. setUp builds a started Activity, installs the loader and clears
 * PluginAdContainer.last, so each test sees only containers it creates itself. tearDown resets and
 * removes the loader so no factory carries over. Ad details come from proxies whose string getters
 * return their own method names, which makes it visible which getters were read.
 */
package com.baidu.mobads.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.BaiduNativeAdPlacement;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.dynamic.AdContainerLoader;
import com.baidu.mobads.dynamic.ContainerFactoryLoader;
import com.baidu.mobads.dynamic.CrashHandler;
import com.baidu.mobads.interfaces.IXAdConstants4PDK.SlotType;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.plugin.PluginAdContainer;
import com.baidu.mobads.plugin.PluginContainerFactory;
import com.baidu.mobads.production.cpu.CpuNonLinearAdSlot;
import com.baidu.mobads.production.cpu.CpuRequestInfo;
import com.baidu.mobads.production.feeds.BasicFeedsRequestInfo;
import com.baidu.mobads.production.feeds.FeedsRequestInfo;
import com.baidu.mobads.production.feeds.H5NativeFeedsAd;
import com.baidu.mobads.production.feeds.NativeFeedsAd;
import com.baidu.mobads.production.hybrid.HybridRequestInfo;
import com.baidu.mobads.production.interstitial.VideoInterstitialRequestInfo;
import com.baidu.mobads.production.interstitial2.InterstitialRequestInfo;
import com.baidu.mobads.vo.AdRequestInfo;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedsAndContentTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdProducer takes its container factory from this static during each test.
        AdContainerLoader.mainContainer = new ContainerFactoryLoader(PluginContainerFactory.class, activity, 0, false);
        PluginAdContainer.last = null;
    }

    @After
    public void tearDown() {
        AdContainerLoader.mainContainer.reset();
        AdContainerLoader.mainContainer = null;
    }

    @Test
    public void nativeFeedsWithoutAContainerHasNoAdAndKeepsTheAdForACrashReport() {
        // Every getter returns its own name, so the crash info below shows which getters were read
        // and in what order.
        IXAdInstanceInfo info = (IXAdInstanceInfo) Proxy.newProxyInstance(IXAdInstanceInfo.class.getClassLoader(),
                new Class<?>[] {IXAdInstanceInfo.class}, (proxy, method, args) -> method.getName());
        assertFalse(new NativeFeedsAd(activity, "ap").isAdAvailable(activity, info, null));
        // With no container available, the ad is unavailable, and crashInfo holds the snippet,
        // query key, ad id, picture URL and title concatenated without separators.
        assertEquals("getHtmlSnippetgetQueryKeygetAdIdgetMainPictureUrlgetTitle", CrashHandler.crashInfo);
    }

    @Test
    public void h5FeedsStyleGoesIntoTheRequestUnderItsBlankKey() {
        H5NativeFeedsAd ad = new H5NativeFeedsAd(activity,
                new BaiduNativeH5AdView(activity, new BaiduNativeAdPlacement("ap")));
        // The style becomes the request's only extra parameter, as the string "3".
        ad.setAdStyle(3);
        assertEquals(Collections.singletonMap("", "3"),
                ((AdRequestInfo) ad.getAdRequestInfo()).buildExtraParameters());
    }

    @Test
    public void contentPageSetsTheDeviceCookiesAndStartsItsContainer() {
        // The cookie value is the ad place id followed by the content id: "ap" + "cp" = "apcp".
        assertEquals("apcp", new CpuRequestInfo(activity, activity, SlotType.SLOT_TYPE_CPU, "ap", "cp").getCookieValue());
        List<String> cookies = Arrays.asList(CookieManager.getInstance().getCookie("http://").split("; "));
        // Constructing the request info also sets device cookies, among them the SDK level, "0"
        // and "null".
        assertTrue(cookies.toString(), cookies.containsAll(Arrays.asList(String.valueOf(Build.VERSION.SDK_INT), "0", "null")));

        new CpuNonLinearAdSlot(activity, new RelativeLayout(activity), "ap", "cp").request();
        // The request loads the container and then starts it, in that order.
        assertEquals(Arrays.asList("load", "start"), PluginAdContainer.last.calls);
    }

    @Test
    public void requestInfosHaveBlankAddressesAndAtMostOneParameter() {
        List<AdRequestInfo> infos = Arrays.asList(
                new InterstitialRequestInfo(activity, activity, SlotType.SLOT_TYPE_INTERSTITIAL, true),
                new VideoInterstitialRequestInfo(activity, activity, SlotType.SLOT_TYPE_INTERSTITIAL, false),
                new FeedsRequestInfo(activity, activity, SlotType.SLOT_TYPE_FEEDS),
                new HybridRequestInfo(activity, activity, SlotType.SLOT_TYPE_JSSDK),
                new BasicFeedsRequestInfo(activity, activity, SlotType.SLOT_TYPE_FEEDS));
        for (AdRequestInfo info : infos) {
            assertEquals("", info.getRequestUrl());
            // Each of the five request types has a blank request URL and adds at most one extra
            // parameter.
            assertTrue(info.buildExtraParameters().size() <= 1);
        }
    }
}
