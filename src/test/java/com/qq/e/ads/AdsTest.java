/*
 * Drives the ad SDK's public entry points under Robolectric in name order, because the manager's
 * initialisation state carries over from one test to the next. Tests a to c run before any
 * successful set-up check, d triggers the first initialisation, and e, g and h depend on it. Every
 * splash or native listener appends a short string to calls, and each test compares that list with
 * the exact callback sequence it expects. hasLog scans Robolectric's captured log to check how a
 * report was handled.
 */
package com.qq.e.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.SdkCommonUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.services.SdkStatusReporter;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad calls a caller makes, in the order the manager's one-time set-up needs (its state lasts the whole run). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    /**
     * JUnit builds a new instance for each test method, so this list starts empty every time.
     * Entries look like "noAD code message", "present", "tick ms", "clicked" or "dismissed".
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /**
     * Only records callbacks. The error message is appended after a space, so an empty message
     * leaves a trailing space, as in "noAD 2001 ".
     */
    private final SplashADListener splashListener = new SplashADListener() {
        public void onNoAD(AdError error) {
            calls.add("noAD " + error.getErrorCode() + " " + error.getErrorMsg());
        }

        public void onADDismissed() {
            calls.add("dismissed");
        }

        public void onADPresent() {
            calls.add("present");
        }

        public void onADClicked() {
            calls.add("clicked");
        }

        public void onADTick(long millis) {
            calls.add("tick " + millis);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added to container
        // belong to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /** The host app as the SDK needs it: the (blank-named) permissions; the ad activity and service are in the manifest. */
    private void setUpHost() {
        // Without this grant, checkHostSetup returns false (test c). With it, the check returns
        // true (test d).
        shadowOf(activity.getApplication()).grantPermissions("");
    }

    @Test
    public void a_errorReportBeforeInitIsOnlyLogged() {
        // Nothing is initialised yet, so the report is expected to produce a WARN entry with no
        // throwable attached.
        GDTLogger.report("boom", new IllegalStateException("x"));
        assertTrue(hasLog(Log.WARN, "", null));
    }

    @Test
    public void b_splashWithoutAppIdGetsNoAd() {
        // The blank app id is rejected inside the constructor itself: onNoAD arrives before the
        // constructor returns, with code 2001 and an empty message.
        new SplashAD(activity, container, "", "secret", splashListener);
        assertEquals(Arrays.asList("noAD 2001 "), calls);
    }

    @Test
    public void c_hostWithoutPermissionsFailsSetupCheck() {
        // The host has no permission grant, so the splash is refused with 4002 and no ad is
        // requested.
        assertFalse(SdkCommonUtils.checkHostSetup(activity));
        new SplashAD(activity, container, "app1", "secret", splashListener);
        assertEquals(Arrays.asList("noAD 4002 "), calls);
    }

    @Test
    public void d_firstSplashEndsInStatusReportFault() {
        setUpHost();
        assertTrue(SdkCommonUtils.checkHostSetup(activity));
        new SplashAD(activity, container, "app1", "secret", splashListener);
        // The first splash that passes the check still ends in onNoAD 6000 with message 605, and
        // nothing is added to the container. The manager nevertheless reports itself initialised,
        // which later tests rely on.
        assertEquals(Arrays.asList("noAD 6000 605"), calls);
        assertEquals(0, container.getChildCount());
        assertTrue(GDTADManager.getInstance().isInitialized());
    }

    @Test
    public void e_splashShowsPluginAd() {
        setUpHost();
        View skip = new View(activity);
        // Uses the overload with a skip view and a 3000 ms value. The ad presents and reports a
        // single tick of 2000.
        new SplashAD(activity, container, skip, "app1", "secret", splashListener, 3000);
        assertEquals(Arrays.asList("present", "tick 2000"), calls);
        assertEquals(1, container.getChildCount());
        // Clicking the ad view reports the click and then the dismissal, and the view is removed
        // from container.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("present", "tick 2000", "clicked", "dismissed"), calls);
        assertEquals(0, container.getChildCount());

        calls.clear();
        // With the container hidden, the next splash fails with 5004 and nothing is shown.
        container.setVisibility(View.GONE);
        new SplashAD(activity, container, "app1", "secret", splashListener);
        assertEquals(Arrays.asList("noAD 5004 "), calls);
    }

    @Test
    public void f_statusReportStopsAtProcessNameEveryTime() {
        GDTADManager m = GDTADManager.getInstance();
        // The report is run twice to show the outcome repeats: each call throws
        // NullPointerException.
        for (int i = 0; i < 2; i++) {
            assertThrows(NullPointerException.class, () -> SdkStatusReporter.getInstance().report(activity, m.getSM(),
                    m.getPM(), m.getDeviceStatus(), m.getAppStatus(), System.nanoTime()));
        }
        // No logged message may begin with "{", so no JSON body reaches the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg != null && item.msg.startsWith("{"));
        }
    }

    @Test
    public void g_nativeMediaAdReplaysQueuedLoads() throws Exception {
        setUpHost();
        final List<String> loaded = new ArrayList<>();
        NativeMediaAD ad = new NativeMediaAD(activity, "app1", "pos1", new NativeMediaAD.NativeMediaADListener() {
            public void onADLoaded(List<NativeMediaADData> adList) {
                loaded.add(adList.size() + " " + adList.get(0));
            }

            public void onNoAD(AdError error) {
                calls.add("noAD " + error.getErrorCode());
            }

            public void onADError(NativeMediaADData adData, AdError error) {
                calls.add("error " + error.getErrorCode());
            }

            public void onADStatusChanged(NativeMediaADData adData) {
            }

            public void onADVideoLoaded(NativeMediaADData adData) {
            }

            public void onADExposure(NativeMediaADData adData) {
            }

            public void onADClicked(NativeMediaADData adData) {
            }
        });
        ad.setBrowserType(BrowserType.Inner);
        ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Both loads are requested straight after construction, and each is later replayed with
        // its own count.
        ad.loadAD(2);
        ad.loadAD(3);
        CountDownLatch done = new CountDownLatch(1);
        // Waits until a task submitted after the loads has run on INIT_EXECUTOR. This bounds the
        // wait at 10 seconds.
        GDTADManager.INIT_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Results are still empty at this point. They arrive only once the main looper is idled on
        // the next line.
        assertTrue(loaded.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The loads are replayed in order with counts 2 then 3, and each result carries the
        // browser type and policy set before loading.
        assertEquals(Arrays.asList("2 ad 0 browser 1 policy NOConfirm", "3 ad 0 browser 1 policy NOConfirm"), loaded);
        // Five 5004 errors are reported alongside the two replays.
        assertEquals(Collections.nCopies(5, "error 5004"), calls);

        calls.clear();
        // A count of 0 is rejected at once with onNoAD 5004.
        ad.loadAD(0);
        assertEquals(Arrays.asList("noAD 5004"), calls);
    }

    @Test
    public void h_errorReportAfterInitIsSentToBlankAddress() throws Exception {
        GDTLogger.report("boom", new IllegalStateException("x"));
        // Polls up to 100 times at 50 ms intervals, about 5 seconds, because the report is sent
        // off the test thread. After initialisation it is expected to end in a WARN entry carrying
        // a MalformedURLException.
        for (int i = 0; i < 100 && !hasLog(Log.WARN, null, MalformedURLException.class); i++) {
            Thread.sleep(50);
        }
        assertTrue(hasLog(Log.WARN, null, MalformedURLException.class));
    }

    /**
     * A null msg matches any message. A null thrown requires an entry with no throwable; otherwise
     * the entry's throwable must be an instance of thrown. Returns on the first matching entry.
     */
    private static boolean hasLog(int level, String msg, Class<?> thrown) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == level && (msg == null || msg.equals(item.msg))
                    && (thrown == null ? item.throwable == null : thrown.isInstance(item.throwable))) {
                return true;
            }
        }
        return false;
    }
}
