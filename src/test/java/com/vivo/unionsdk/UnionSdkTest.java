/*
 * Checks the game SDK's exit dialog, manifest check and parsing, and HTTP post under Robolectric.
 * The @Before method makes AsyncTask work run on the calling thread, so background results or
 * exceptions show up within the call. Only posts to the main looper then need draining with idle.
 * The post test runs a JDK HttpServer on a loopback port that records each request's method, so an
 * empty list shows nothing was sent.
 */
package com.vivo.unionsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.manifest.ContextHelper;
import com.vivo.unionsdk.manifest.ManifestInfo;
import com.vivo.unionsdk.manifest.ManifestParser;
import com.vivo.unionsdk.manifest.ManifestReader;
import com.vivo.unionsdk.net.FailureCode;
import com.vivo.unionsdk.net.HttpCallback;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // With Runnable::run as the executor, each AsyncTask's background step runs synchronously
        // on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The exit dialog's confirm, cancel button and back key each reach the game's callback once. */
    @Test
    public void exitDialogConfirmsOrCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onExitCancel() {
                calls.add("cancel");
            }
        };
        // Each exit call shows a new dialog, which getLatestAlertDialog picks up before that
        // dialog's button is clicked.
        VivoUnionSDK.exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VivoUnionSDK.exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        VivoUnionSDK.exit(activity, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog.cancel sends its cancel message through a handler, so the callback only runs once
        // the main looper is idled.
        dialog.cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("confirm", "cancel", "cancel"), calls);
    }

    /** The check that ContextHelper starts finds no template manifest (blank asset name) and throws its verdict. */
    @Test
    public void manifestCheckThrowsItsVerdict() {
        ContextHelper.init(app);
        // init itself returns normally. The IllegalArgumentException comes from work it posts,
        // when idle runs it.
        assertThrows(IllegalArgumentException.class, () -> shadowOf(getMainLooper()).idle());
    }

    /** Under blank tags and names the parser keeps nothing and the app's manifest cannot be read. */
    @Test
    public void manifestParseKeepsNothingUnderBlankNames() {
        String xml = "<manifest><application><activity name=\"a\"><intent-filter/></activity>"
                + "<service name=\"s\"/></application></manifest>";
        // The sample manifest has an activity with an intent filter and a service, yet the result
        // holds no activities, services or metadata.
        ManifestInfo info = ManifestParser.parseManifest(app,
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertTrue(info.getEnabledActivities().isEmpty());
        assertTrue(info.getServices().isEmpty());
        assertTrue(info.getMetaData().isEmpty());
        // A null stream gives a null result, as does reading the app's own manifest.
        assertNull(ManifestParser.parseManifest(app, null));
        assertNull(ManifestReader.readManifest(app));
    }

    /** The post stops at its encoded request method: nothing reaches the server and the callback hears nothing. */
    @Test
    public void httpPostSendsNothing() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> requests = new ArrayList<>();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod());
            // A length of -1 sends a 200 response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            List<Object> results = new ArrayList<>();
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    results.add(result);
                }

                @Override
                public void onFailure(FailureCode code) {
                    results.add(code);
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("a", "b");
            // With a callback and a converter, post throws at once, wrapping a
            // NullPointerException, because task work runs inline.
            RuntimeException error = assertThrows(RuntimeException.class,
                    () -> HttpClient.post(url, params, callback, json -> json));
            assertTrue(error.getCause() instanceof NullPointerException);
            // With a null callback and converter, post returns normally. After idling, neither the
            // server nor the callback has seen anything.
            HttpClient.post(url, params, null, null);
            shadowOf(getMainLooper()).idle();
            assertTrue(requests.isEmpty());
            assertTrue(results.isEmpty());
        } finally {
            // Stopping in finally frees the port and the server's thread even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
