/*
 * Runs SplashAd against a local DownloadServer by pointing the static SplashRequestInfo.serverUrl
 * at it. The real PluginContainerFactory is installed as the main container, and
 * PluginAdContainer.last shows whether a container was made and which calls it got. Answers are
 * handled on the main looper, so requestSplash idles the looper while it waits. tearDown closes
 * the server and resets the URL and the container loader, so no test sees another's state.
 */
package com.baidu.mobads.production.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.baidu.mobads.dynamic.AdContainerLoader;
import com.baidu.mobads.dynamic.ContainerFactoryLoader;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdInstanceInfo.CreativeType;
import com.baidu.mobads.plugin.PluginAdContainer;
import com.baidu.mobads.plugin.PluginContainerFactory;
import com.baidu.mobads.server.DownloadServer;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final DownloadServer server;
    private Activity activity;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server.
     */
    public SplashAdTest() throws Exception {
        server = new DownloadServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainerLoader.mainContainer = new ContainerFactoryLoader(PluginContainerFactory.class, activity, 0, false);
        PluginAdContainer.last = null;
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        SplashRequestInfo.serverUrl = "";
        AdContainerLoader.mainContainer.reset();
        AdContainerLoader.mainContainer = null;
    }

    private SplashAd requestSplash(String path) throws Exception {
        // Points the request at the given path on this test's server.
        SplashRequestInfo.serverUrl = server.url(path);
        SplashAd ad = new SplashAd(activity, new RelativeLayout(activity), "ap", false, 640, 960);
        ad.request();
        // Polls for up to 100 × 20 ms, about 2 s, idling the main looper each round so the answer
        // is handled; it returns early once a container exists and returns anyway if none appears.
        for (int i = 0; i < 100 && PluginAdContainer.last == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ad;
    }

    @Test
    public void requestReachesTheServerAndItsAnswerLoadsAndStartsTheContainer() throws Exception {
        server.put("/splash", "{}".getBytes());
        requestSplash("/splash");
        // Exactly one GET reaches the server, with the query shown.
        assertEquals(Arrays.asList("GET /splash?=false"), server.requests());
        // An answer of {} makes the slot load the container and then start it.
        assertEquals(Arrays.asList("load", "start"), PluginAdContainer.last.calls);
    }

    @Test
    public void aFailedRequestOrAnAdThatCannotShowLoadsNothing() throws Exception {
        requestSplash("/missing");
        assertEquals(Arrays.asList("GET /missing?=false"), server.requests());
        // The path is unknown to the server, so no container is ever created.
        assertNull(PluginAdContainer.last);

        server.put("/html", "{\"\": [{}]}".getBytes());
        requestSplash("/html");
        // An answer holding one empty ad creates a container but never loads or starts it.
        assertTrue(PluginAdContainer.last.calls.isEmpty());
    }

    @Test
    public void onlyImagesShowAndOnlyVideosLoadTheirCreative() {
        SplashAd ad = new SplashAd(activity, new RelativeLayout(activity), "ap", true, 640, 960);
        // Only static images can show, while only videos have their creative loaded.
        assertTrue(ad.canShow(info(CreativeType.STATIC_IMAGE)));
        assertFalse(ad.canShow(info(CreativeType.VIDEO)));
        assertTrue(ad.shouldLoadCreative(info(CreativeType.VIDEO)));
        assertFalse(ad.shouldLoadCreative(info(CreativeType.STATIC_IMAGE)));
        // The image's creative URL is its main picture URL, which the proxy returns as the
        // getter's name; a video has none.
        assertEquals("getMainPictureUrl", ad.getCreativeUrl(info(CreativeType.STATIC_IMAGE)));
        assertNull(ad.getCreativeUrl(info(CreativeType.VIDEO)));
    }

    /** An ad of that creative type whose texts are the names of their getters. */
    static IXAdInstanceInfo info(CreativeType type) {
        // Any other return type gets null, so a getter with a primitive return type would throw
        // when that null is unboxed.
        return (IXAdInstanceInfo) Proxy.newProxyInstance(IXAdInstanceInfo.class.getClassLoader(),
                new Class<?>[] {IXAdInstanceInfo.class}, (proxy, method, args) ->
                        method.getReturnType() == CreativeType.class ? type
                                : method.getReturnType() == String.class ? method.getName() : null);
    }
}
