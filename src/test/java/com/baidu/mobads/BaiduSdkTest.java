/*
 * Exercises the landing-page launch, event reporting, error-message assembly, Wi-Fi location
 * lookup and property reading under Robolectric. Each test builds its inputs directly, from the
 * fixed ad in ad() and the slot helper in BaiduDownloadTest, and checks what the code leaves
 * behind: the started Intent, the requests a local server recorded, the last log entry, or a
 * return value. The event test points the static EventRequestInfo.serverUrl at its own server and
 * restores it in finally, so later tests never post to a closed server.
 */
package com.baidu.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.baidu.mobads.command.XAdLandingPageExtraInfo;
import com.baidu.mobads.command.landing.LandingPageCommand;
import com.baidu.mobads.config.PropertyReader;
import com.baidu.mobads.errors.ErrorReporter;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.location.LocationInfoProvider;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.server.DownloadServer;
import com.baidu.mobads.utils.AdLogger;
import com.baidu.mobads.vo.request.EventRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every other getter returns null, so the code under test must cope with missing trackers and
     * creative data; the prod info comes from a slot built with a null context, so no application
     * is needed for it.
     */
    static IXAdInstanceInfo ad() {
        return new IXAdInstanceInfo() {
            public String getAdId() { return "ad7"; }
            public String getQueryKey() { return "qk7"; }
            public String getTitle() { return "Ad seven"; }
            public IXAdProdInfo getProdInfo() { return BaiduDownloadTest.slot(null).getProdInfo(); }
            // The lambda compiles only because IXAdRequestInfo has a single abstract method, which
            // here returns the ad place id.
            public IXAdRequestInfo getAdRequestInfo() { return () -> "apid7"; }
            public CreativeType getCreativeType() { return null; }
            public String getMainPictureUrl() { return null; }
            public String getHtmlSnippet() { return null; }
            public java.util.List<String> getCloseTrackers() { return null; }
            public java.util.List<String> getCstartcardTrackers() { return null; }
            public java.util.List<String> getStartTrackers() { return null; }
            public java.util.List<String> getFullScreenTrackers() { return null; }
            public java.util.List<String> getThirdClickTrackingUrls() { return null; }
            public java.util.List<String> getThirdImpressionTrackingUrls() { return null; }
        };
    }

    @Test
    public void landingPageStartsTheSdkActivityUnlessOneIsOpen() {
        // With no AppActivity alive, the launch must start one; getNextStartedActivity pops that
        // recorded intent, so the later null check sees only the second launch.
        new LandingPageCommand(BaiduDownloadTest.slot(app), ad(), null, "http://127.0.0.1/lp").launchLandingPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // The launch starts from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // All landing data travels in one XAdLandingPageExtraInfo extra; its fields are checked
        // against the URL passed above and the values fixed in ad().
        XAdLandingPageExtraInfo extra = (XAdLandingPageExtraInfo) intent.getExtras().get("");
        assertEquals("http://127.0.0.1/lp", extra.url);
        assertEquals("ad7", extra.adid);
        assertEquals("qk7", extra.qk);
        assertEquals("Ad seven", extra.title);
        assertEquals(app.getPackageName(), extra.packageNameOfPubliser);
        assertEquals("banner", extra.prodType);

        // The AppActivity is created but not destroyed, so the second launch must start nothing;
        // it is destroyed at the end so it does not count as open in other tests.
        ActivityController<AppActivity> open = Robolectric.buildActivity(AppActivity.class).create();
        new LandingPageCommand(BaiduDownloadTest.slot(app), ad(), null, "http://127.0.0.1/lp").launchLandingPage();
        assertNull(shadowOf(app).getNextStartedActivity());
        open.destroy();
    }

    @Test
    public void eventReportIsPostedToTheReportServer() throws Exception {
        DownloadServer server = new DownloadServer();
        EventRequestInfo.serverUrl = server.url("/event");
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("k", "v");
            TrackingReporter.getInstance().reportMapped(app, "show", ad(), ad().getProdInfo(), data);
            // reportStartOnce runs too, and the later count check shows that it adds no second
            // request for this input.
            TrackingReporter.getInstance().reportStartOnce("");
            // Reports are posted off the test thread, so the test polls until the server has
            // recorded one.
            BaiduDownloadTest.await(() -> server.requests().size() == 1);
            String request = server.requests().get(0);
            assertTrue(request, request.startsWith("POST /event?"));
            // The query carries the action, the ad id and every entry of the caller's map, here
            // k=v.
            assertTrue(request, request.contains("act=show") && request.contains("adid=ad7") && request.contains("k=v"));
            // The pause gives a late duplicate post time to arrive, so the count of one proves
            // only a single post was sent.
            Thread.sleep(200);
            assertEquals(1, server.requests().size());
        } finally {
            EventRequestInfo.serverUrl = "";
            server.close();
        }
    }

    @Test
    public void errorMessagesRunCodeAndDetailTogether() {
        ErrorReporter errors = new ErrorReporter(AdLogger.getInstance());
        // The message is the error code's number followed by the detail, so REQUEST_PARAM_ERROR
        // with "detail" gives "1" + "detail" = "1detail"; a null code yields an empty string and
        // drops the detail.
        assertEquals("1detail", errors.genCompleteErrorMessage(XAdErrorCode.REQUEST_PARAM_ERROR, "detail"));
        assertEquals("", errors.genCompleteErrorMessage(null, "detail"));
        // getMessage returns the code number when the map holds an XAdErrorCode, and an empty
        // string when it holds plain text.
        Map<String, Object> byCode = Collections.<String, Object>singletonMap("", XAdErrorCode.REQUEST_PARAM_ERROR);
        assertEquals("1", errors.getMessage(byCode));
        assertEquals("", errors.getMessage(Collections.<String, Object>singletonMap("", "text")));
        errors.printErrorMessage("7", "msg", "extra");
        // printErrorMessage logs at error level under the AdLogger tag, with its three parts
        // joined without separators: "7" + "msg" + "extra".
        ShadowLog.LogItem last = ShadowLog.getLogsForTag("AdLogger").get(ShadowLog.getLogsForTag("AdLogger").size() - 1);
        assertEquals(Log.ERROR, last.type);
        assertEquals("7msgextra", last.msg);
    }

    @Test
    public void locationFingerprintIsNullSinceNoServiceIsFound() {
        // One scanned access point is supplied, so the null result below does not come from an
        // empty scan list.
        ScanResult ap = new ScanResult();
        ap.BSSID = "00:11:22:33:44:55";
        ap.SSID = "net";
        ap.level = -40;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        assertNull(new LocationInfoProvider(app).getLocationInfo());
    }

    @Test
    public void configValuesParseToZero() {
        // Both readers return zero in this environment.
        assertEquals(0.0, PropertyReader.readDoubleProperty(), 0.0);
        assertEquals(0, PropertyReader.readIntProperty());
    }
}
