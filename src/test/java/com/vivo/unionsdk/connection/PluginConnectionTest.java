/*
 * Drives the plugin loader and the game-centre service client under Robolectric, running
 * background tasks inline and idling the paused main looper by hand so that each step can be
 * checked in order. A GameCenterService object is handed to bindService for a blank component, so
 * the client talks to it in-process and the test reads back what was registered. Every state that
 * a client's listener reports goes into the shared states list. Pay outcomes and sent commands are
 * read back from the log tags the code writes.
 */
package com.vivo.unionsdk.connection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.host.GameCenterService;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.manifest.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PluginConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both names are blank. The tests register the service object and the unbindable flag under
     * this component, and the expected states depend on the client's bind reaching it.
     */
    private final ComponentName host = new ComponentName("", "");
    /**
     * Every client made in a test appends here in report order, so two clients in one test share
     * the list.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void runTasksInline() {
        // AsyncTask background work now runs on the calling thread as soon as it is executed.
        // Anything it hands to the main thread still waits for the looper, which is why the tests
        // idle it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Uses app key "k" and client code 1, then advances the main looper clock by 300 ms so that
     * delayed posts within that span run. The SDK version picks the registration path: 700
     * registers an IClient, while 500 leaves registration.client null.
     */
    private RemoteServiceClient connect(int sdkVersion) {
        RemoteServiceClient client = new RemoteServiceClient(app, "k", 1, sdkVersion, states::add);
        client.connect();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return client;
    }

    /** No plugin can be copied from the assets, so the load fails (5), after the copy wiped files/. */
    @Test
    public void pluginLoadFailsAfterWipingFiles() throws Exception {
        // This file lies outside any plugin path, so its loss after the load shows that everything
        // under files/ was wiped, not just plugin files.
        File other = new File(app.getFilesDir(), "other/data.txt");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), new byte[] {1});
        PluginController controller = new PluginController(app, "appId", 1, false);
        controller.startLoad();
        assertEquals(2, controller.getState());
        shadowOf(getMainLooper()).idle();
        assertEquals(5, controller.getState());
        assertNull(controller.getHost());
        assertFalse(other.exists());
    }

    /** A bind or register failure while online records its state; offline, its toast's text lookup throws (blank name). */
    @Test
    public void connectionFailureToastNeedsPluginTextsWhenOffline() {
        ContextHelper.init(app);
        PluginController controller = new PluginController(app, "appId", 1, false);
        controller.onStateChanged(3);
        assertEquals(3, controller.getState());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The state is stored before the throw: the next assertion expects 4 even though
        // onStateChanged did not return normally.
        assertThrows(NullPointerException.class, () -> controller.onStateChanged(4));
        assertEquals(4, controller.getState());
    }

    /**
     * Binds, registers client and process death; after the service dies, the next command binds and registers again.
     * The queued command goes out on that reconnect only, not on a later one.
     */
    @Test
    public void remoteServiceRegistersAndReconnects() {
        GameCenterService gameCentre = new GameCenterService();
        shadowOf(app).setComponentNameAndServiceForBindService(host, gameCentre);
        RemoteServiceClient client = connect(700);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        GameCenterService.Registration registration = gameCentre.registrations.get(app.getPackageName());
        assertEquals("k", registration.appKey);
        assertEquals(1, registration.clientCode);
        assertEquals(1540, registration.sdkVersion);
        assertNotNull(registration.deathToken);
        assertEquals(List.of(0), states);

        // Simulates the service dying. The client drops its binder, so the command below has to
        // start a fresh bind.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(host);
        assertNull(client.getService());
        client.sendCommand(new SendChannelInfoCommand());
        shadowOf(getMainLooper()).idle();
        // times counts registerClient and registerCallBack calls together; the test expects 2 once
        // the reconnect has registered again.
        assertEquals(2, registration.times);
        assertEquals(gameCentre, client.getService());
        assertEquals(List.of(0), states);

        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        // A second disconnect and reconnect, done by hand. The log count below expects the queued
        // command to have gone out once only, not again here.
        connection.onServiceDisconnected(host);
        connection.onServiceConnected(host, gameCentre);
        assertEquals(1, ShadowLog.getLogsForTag("CommandClient").stream()
                .filter(item -> item.msg.contains("SendChannelInfoCommand")).count());
    }

    /** A refused registration gives 4, a host that cannot be bound gives 3. */
    @Test
    public void registerAndBindFailuresReachTheListener() {
        // The object reaches the client in-process, so the RemoteException thrown here comes
        // straight back to the client's registerClient call.
        shadowOf(app).setComponentNameAndServiceForBindService(host, new GameCenterService() {
            @Override
            public void registerClient(IClient client, String pkg, String appKey, int code, int version)
                    throws RemoteException {
                throw new RemoteException();
            }
        });
        connect(700);
        // From here on, binds to the blank component fail. The second client therefore reports the
        // bind failure (3) after the first client reported the refused registration (4).
        shadowOf(app).declareComponentUnbindable(host);
        connect(700);
        assertEquals(List.of(4, 3), states);
    }

    /** A legacy game centre gets the pay callbacks; each outcome reaches SdkManager as the host reported it. */
    @Test
    public void payResultsFollowTheHostsReport() throws Exception {
        GameCenterService gameCentre = new GameCenterService();
        shadowOf(app).setComponentNameAndServiceForBindService(host, gameCentre);
        connect(500);
        GameCenterService.Registration registration = gameCentre.registrations.get(app.getPackageName());
        // At version 500 only the callbacks are registered, with no IClient; the test then calls
        // them as the host would.
        assertNull(registration.client);
        registration.pay.payResult("o1", true, "0", "", "{}");
        registration.pay.payResult("o2", false, "", "", "{}");
        registration.pay.payResult("o3", false, "7", "declined", "{}");
        // A recharge carries no order id into the outcome: "10" does not appear, and the expected
        // line shows null.
        registration.pay.rechargeResult("10", false, "7", "declined", "{}");
        registration.singlePay.payResult("o4", false, "8", "late", "{}");
        shadowOf(getMainLooper()).idle();
        // Only SdkManager lines starting with "pay" are kept. In the expected list, a failure with
        // the blank code "" is logged as cancelled (o2), and one with code "7" as failed with its
        // message (o3).
        List<String> outcomes = ShadowLog.getLogsForTag("SdkManager").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("pay")).collect(Collectors.toList());
        assertEquals(List.of("pay success o1", "pay cancelled o2", "pay failed o3 code 7 declined",
                "pay failed null code 7 declined", "pay failed o4 code 8 late"), outcomes);
    }
}
