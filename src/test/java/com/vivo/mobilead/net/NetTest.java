/*
 * Checks the ad network layer against a loopback ServerSocket that nobody serves. setUp binds it
 * on a free port with a 300 ms accept timeout, and tearDown treats any connection arriving within
 * that time as a failure, so every test also asserts that no request reached the server. Tests
 * call the task, request, signing and parameter helpers directly and assert the listener codes or
 * NetException codes they produce. noNetwork clears the shadow active network to reach the offline
 * branches.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiUrls;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private final List<Object> got = new ArrayList<>();
    private ServerSocket server;
    private String url;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and the backlog is 5.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(300);
        url = "http://127.0.0.1:" + server.getLocalPort() + "/ad";
    }

    @After
    public void tearDown() throws Exception {
        try {
            // accept waits up to the 300 ms timeout, and a timeout is the expected outcome, after
            // which the socket is closed.
            server.accept();
            fail("a request reached the server");
        } catch (SocketTimeoutException expected) {
            server.close();
        }
    }

    private void noNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void preloadReportsAnAdWithoutMaterialAndStopsAtTheHash() throws Exception {
        AdTasks.AdLoadListener listener = new AdTasks.AdLoadListener() {
            public void onAdLoaded(AdItemData ad) { got.add(ad); }
            public void onError(AdError error, long costTime) { got.add(error.getCode()); }
        };
        // An ad with no material makes the preload return 1 and report error 105 once.
        assertEquals(1, new AdTasks.AdPreloadTask(new AdItemData(new JSONObject()), listener).call());
        assertEquals(Collections.singletonList(105), got);
        AdItemData ad = new AdItemData(new JSONObject().put("", new org.json.JSONArray().put(url)));
        // With a material URL, call throws NoSuchAlgorithmException, and the listener hears
        // nothing more, so got still has one entry.
        assertThrows(NoSuchAlgorithmException.class, () -> new AdTasks.AdPreloadTask(ad, listener).call());
        assertEquals(1, got.size());
    }

    @Test
    public void adListAndDetailFetchEndInNoAnswer() {
        // The static endpoints are pointed at the silent local server. Both tasks return null and
        // report 101 in call order.
        ApiUrls.AD_LIST_URL = url;
        ApiUrls.DETAIL_URL = url;
        assertNull(new AdTasks.AdListTask("a", new AdTasks.AdsListener() {
            public void onAdsLoaded(List<AdItemData> ads) { got.add(ads); }
            public void onError(int code, String msg) { got.add(code); }
        }).call());
        assertNull(new AdTasks.DetailFetchTask("r", new AdTasks.ResponseListener() {
            public void onGet(AdConfig response) { got.add(response); }
            public void onFail(int code, String msg) { got.add(code); }
        }).call());
        assertEquals(Arrays.asList(101, 101), got);
    }

    @Test
    public void httpRequestFailsBeforeItConnects() {
        FileCacheRequest file = new FileCacheRequest(url, "f", "s", null);
        // A file request fails with 101 for both 1 and 0 as the argument and leaves no file "f" in
        // the cache directory.
        assertEquals(101, assertThrows(NetException.class, () -> new HttpRequest(file).executeChecked(1)).getCode());
        assertEquals(101, assertThrows(NetException.class, () -> new HttpRequest(file).executeChecked(0)).getCode());
        assertFalse(new File(context.getCacheDir(), "f").exists());
        // A JSON request fails with 101 whether a network is present or not.
        HttpRequest json = new HttpRequest(new JsonRequest(2, url, null, null, null));
        assertEquals(101, assertThrows(NetException.class, json::execute).getCode());
        noNetwork();
        assertEquals(101, assertThrows(NetException.class, json::execute).getCode());
    }

    @Test
    public void responsesAreSavedToTheCacheOrFailToDecode() throws Exception {
        Response body = new Response(new ByteArrayInputStream("abc".getBytes()), new HashMap<String, String>());
        // saveToFile copies the body into a file named "f" in the cache directory and reports
        // true.
        assertTrue(new FileCacheRequest(url, "f", "s", null).saveToFile(body).result);
        assertEquals("abc", new String(Files.readAllBytes(new File(context.getCacheDir(), "f").toPath())));
        Response json = new Response(new ByteArrayInputStream("{}".getBytes()), new HashMap<String, String>());
        // Parsing "{}" as a JSON response fails with code 102.
        assertEquals(102, assertThrows(NetException.class, () -> new JsonRequest(2, url, null, null, null).parse(json)).getCode());
    }

    @Test
    public void paramsSigningAndMd5() {
        // Md5 and signing with no parameters throw NoSuchAlgorithmException. With one parameter,
        // signing throws an exception whose cause is UnsupportedEncodingException.
        assertThrows(NoSuchAlgorithmException.class, () -> Md5.md5("abc"));
        assertThrows(NoSuchAlgorithmException.class, () -> RequestSigner.sign("m", url, new HashMap<String, String>()));
        Map<String, String> params = new HashMap<>(Collections.singletonMap("k", "v"));
        Exception e = assertThrows(Exception.class, () -> RequestSigner.sign("m", url, params));
        assertTrue(e.getCause() instanceof UnsupportedEncodingException);
        // signParams leaves the map as it was, and signUrl returns the URL unchanged.
        RequestUtils.signParams(url, params);
        assertEquals(Collections.singletonMap("k", "v"), params);
        assertEquals(url, RequestUtils.signUrl(url));
        // Both encoders return "a b" unchanged.
        assertEquals("a b", RequestUtils.urlEncode("a b"));
        assertEquals("a b", RequestParams.encode("a b"));
        // appendParam concatenates its three arguments: "u", "n" and "v" give "unv".
        assertEquals("unv", RequestUtils.appendParam("u", "n", "v"));
        // replaceParam gives "ukv" for name "k" and value "v", and returns the input unchanged for
        // a blank name. The value "abc" makes it throw IndexOutOfBoundsException.
        assertEquals("ukv", RequestParams.replaceParam("u", "k", "v"));
        assertEquals("u", RequestParams.replaceParam("u", "", "v"));
        assertThrows(IndexOutOfBoundsException.class, () -> RequestParams.replaceParam("u", "k", "abc"));
        // The header value does not yield a charset here, so the default "d" comes back.
        assertEquals("d", RequestUtils.parseCharset(Collections.singletonMap("", "a; charset=b"), "d"));
        Map<String, String> device = new HashMap<>();
        // putDeviceInfo adds exactly one entry, holding Build.BRAND.
        RequestParams.putDeviceInfo(device);
        assertEquals(Collections.singletonMap("", Build.BRAND), device);
    }

    @Test
    public void reachabilityCheckSendsNothing() {
        // isReachable answers false both with and without a network, and tearDown confirms no
        // connection was made.
        assertFalse(new UrlChecker().isReachable(url));
        noNetwork();
        assertFalse(new UrlChecker().isReachable(url));
    }
}
