/*
 * Tests plugin record parsing, file replacement and the download callback against a loopback
 * HttpServer started fresh for each test. The server counts requests and always sends the body
 * "plugin code", with status 404 for /missing and 200 otherwise. Results from
 * PluginDownloadCallback reach the test through a blocking queue filled on other threads.
 */
package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled from listener callbacks on other threads. Tests read it with poll and a timeout, so a
     * missing callback fails after 10 seconds instead of hanging.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Atomic because the exchange handler runs on server threads.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port. The real port is read back into base after
        // start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "plugin code".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void recordInUpdaterFormNeverLoadsButItsFilesMove() throws Exception {
        File plugin = new File(app.getFilesDir(), "new.jar");
        File info = new File(app.getFilesDir(), "new.info");
        StringUtil.writeTo("plugin code", plugin);
        // The info file holds "600" followed by the plugin's MD5. loadInfo rejects this layout,
        // and getMd5 stays null.
        StringUtil.writeTo("600" + Md5Util.encode(plugin), info);
        PluginInfo record = new PluginInfo(plugin, info);
        assertFalse(record.loadInfo());
        assertNull(record.getMd5());

        // replaceFiles still moves both files to the PluginPaths locations and removes the
        // sources. A new PM then reports version 0 and no local signature.
        assertTrue(record.replaceFiles(PluginPaths.pluginFile(app), PluginPaths.infoFile(app)));
        assertFalse(plugin.exists() || info.exists());
        assertEquals("plugin code", StringUtil.readAll(PluginPaths.pluginFile(app)));
        PM pm = new PM(app);
        assertEquals(0, pm.getPluginVersion());
        assertNull(pm.getLocalSig());
    }

    @Test
    public void updateNamedByReportSendsNothingUnderBlankVersionPattern() throws Exception {
        // update logs "0" at INFO. The 200 ms sleep gives any request time to arrive before the
        // test checks that the server saw none.
        new PM(app).update(base + "/plugin_600.jar", "0123456789abcdef0123456789abcdef");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.INFO && "0".equals(item.msg)));
        Thread.sleep(200);
        assertEquals(0, hits.get());
    }

    @Test
    public void everyDownloadOutcomeFailsUnderBlankDigestName() throws Exception {
        PluginUpdater updater = new PluginUpdater(app);
        updater.setListener(new PM.Callbacks.PluginListener() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFailure() {
                results.add("failure");
            }
        });
        // The empty URL fails without reaching the server. /missing is requested and fails on 404.
        // plugin_600.jar is served with 200 but still fails, so the server sees two hits and
        // nothing is installed.
        download(updater, "");
        assertEquals("failure", results.poll(10, TimeUnit.SECONDS));
        download(updater, base + "/missing");
        assertEquals("failure", results.poll(10, TimeUnit.SECONDS));

        download(updater, base + "/plugin_600.jar");
        assertEquals("failure", results.poll(10, TimeUnit.SECONDS));
        assertEquals(2, hits.get());
        assertFalse(new File(app.getDataDir(), "app_").exists());
        assertFalse(PluginPaths.pluginFile(app).exists());
    }

    private void download(PluginUpdater updater, String url) {
        // updater.new is needed because PluginDownloadCallback is an inner class bound to this
        // updater. It passes the expected MD5 and version 600.
        NetworkClientImpl.getInstance().submit(new PlainRequest(url, Request.Method.GET, null),
                NetworkClient.Priority.High, updater.new PluginDownloadCallback("0123456789abcdef0123456789abcdef", 600));
    }
}
