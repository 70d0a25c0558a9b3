/*
 * Covers the dynamic plug-in layer: the crash handler, the container factory loader, loading a
 * local dex, parsing update info, and the update download thread. AdContainerLoader.mainContainer,
 * ResourceDownloadThread.instance and the CrashHandler singleton are static and shared across
 * tests. So tearDown resets the container and clears both fields, and the crash test clears the
 * CrashHandler singleton by reflection before using it. Several tests poll with
 * BaiduDownloadTest.await, because the code under test finishes its work on other threads.
 */
package com.baidu.mobads.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.baidu.mobads.BaiduDownloadTest;
import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.command.download.AppDownloadCommand;
import com.baidu.mobads.plugin.PluginAppInfo;
import com.baidu.mobads.plugin.PluginContainerFactory;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.server.DownloadServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (AdContainerLoader.mainContainer != null) {
            // Reset drops the factory the loader built; without it a later loader would be handed
            // the cached factory back, as the factory test shows a second loader is.
            AdContainerLoader.mainContainer.reset();
        }
        AdContainerLoader.mainContainer = null;
        // Cleared so that the next getInstance builds a thread from that test's own arguments.
        ResourceDownloadThread.instance = null;
    }

    @Test
    public void crashHandlerUploadsASavedCrashOnceAndSavesNoNewOne() throws Exception {
        // An earlier test may already have created the singleton; clearing it makes getInstance
        // run its start-up path again against the preferences seeded here.
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final SharedPreferences prefs = app.getSharedPreferences("", Context.MODE_PRIVATE);
        // This seeds one saved crash; getInstance uploads it and then empties the preferences,
        // which the await waits for.
        prefs.edit().putString("", "x").commit();
        CrashHandler handler = CrashHandler.getInstance(app);
        BaiduDownloadTest.await(() -> prefs.getAll().isEmpty());

        final List<String> crashes = new ArrayList<>();
        handler.setListener(crashes::add);
        // After the upload, a new uncaught exception neither writes a crash into the preferences
        // nor reaches the listener.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void pluginFactoryIsMadeOnceAndHandedToTheSdk() throws Exception {
        ContainerFactoryLoader loader = new ContainerFactoryLoader(PluginContainerFactory.class, app, 0, false);
        AdContainerLoader.mainContainer = loader;
        // AdProducer takes its factory from the loader installed as mainContainer.
        assertTrue(AdProducer.getContainerFactory() instanceof PluginContainerFactory);
        // Loading records the plug-in's declared VERSION as the loader's remoteVersion.
        assertEquals(PluginContainerFactory.VERSION, loader.remoteVersion, 0.0);
        // A second loader, even one naming Object, returns the factory already made instead of
        // building one, so the factory exists once.
        assertSame(AdProducer.getContainerFactory(), new ContainerFactoryLoader(Object.class, app, 0, false).getFactory());

        AppDownloadTask task = new AppDownloadTask("com.example.p", "Game");
        task.setAdInfo("qk", "ad9", "http://127.0.0.1/a", false);
        // toAppInfo produces the plug-in's PluginAppInfo and copies the task's ad id and package
        // name into it.
        PluginAppInfo info = (PluginAppInfo) AppDownloadCommand.toAppInfo(task);
        assertEquals("ad9", info.adId);
        assertEquals("com.example.p", info.packageName);

        // After reset no factory is cached, so each of the next loaders must build its own class
        // and fails on it.
        loader.reset();
        try {
            new ContainerFactoryLoader(Object.class, app, 0, false).getFactory();
            fail();
        } catch (AdContainerLoader.LoadException expected) {
            // Object has no (Context) constructor
        }
        try {
            new ContainerFactoryLoader(BrokenFactory.class, app, 0, false).getFactory();
            fail();
        } catch (AdContainerLoader.LoadException expected) {
            // the plug-in rejects the version it is handed
        }
        // A fresh loader still builds a working factory after those failures.
        AdContainerLoader.mainContainer = new ContainerFactoryLoader(PluginContainerFactory.class, app, 0, false);
        assertSame(PluginContainerFactory.class, AdProducer.getContainerFactory().getClass());
    }

    /** A plug-in that fails while it is set up. */
    public static class BrokenFactory extends PluginContainerFactory {
        /**
         * The loader needs this (Context) constructor; Object lacks one, which is why the Object
         * loader above fails.
         */
        public BrokenFactory(Context context) {
            super(context);
        }

        @Override
        public void handleShakeVersion(double shakeVersion, String message) {
            // The message passed during set-up is thrown here, and getFactory reports it as
            // AdContainerLoader.LoadException.
            throw new IllegalStateException(message);
        }
    }

    @Test
    public void localPluginThatYieldsNoClassIsNotLoaded() throws Exception {
        // Saved and restored around the load so that any handler installed while loading does not
        // outlive this test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        File plugin = new File(app.getDir("adplugin", Context.MODE_PRIVATE), "container.dex");
        try (FileOutputStream out = new FileOutputStream(plugin)) {
            // Three bytes cannot form a valid dex file, so loading can yield no class from it.
            out.write(new byte[] {1, 2, 3});
        }
        final List<Boolean> results = new ArrayList<>();
        // The result reaches the callback asynchronously, so the test waits for it.
        new AdContainerLoader(app).load(results::add);
        BaiduDownloadTest.await(() -> !results.isEmpty());
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(false, results.get(0));
        assertNull(AdContainerLoader.mainContainer);
        // No container is installed, and the loader's own preferences record version 0.0.
        assertEquals("0.0", app.getSharedPreferences(AdContainerLoader.class.getName(), 0).getString("", null));
    }

    @Test
    public void pluginUpdateDownloadEndsInOneErrorMessage() throws Exception {
        DownloadServer server = new DownloadServer();
        // The server holds 512 zero bytes for the update to download.
        server.put("/plugin.dex", new byte[512]);
        AdSlotInfo info = updateInfo(server.url("/plugin.dex"), 2.0);
        assertEquals(server.url("/plugin.dex"), info.getCategory());
        // getCategory returns the parcelled URL, and for the JSON form the number as a string;
        // text that is not JSON makes the info invalid.
        assertEquals("3", new AdSlotInfo("{\"\": 3}").getCategory());
        assertFalse(new AdSlotInfo("not json").isValid());

        File dir = new File(app.getFilesDir(), "update");
        assertTrue(dir.mkdirs());
        final List<Bundle> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.getData());
            }
        };
        // Version 0 is not newer, and the thread is joined so it finishes before the real update
        // starts; the single server request at the end shows it fetched nothing.
        Thread notNewer = ResourceDownloadThread.getInstance(app, updateInfo(server.url("/old.dex"), 0), dir.getPath() + File.separator, handler);
        notNewer.start();
        notNewer.join();
        ResourceDownloadThread.getInstance(app, info, dir.getPath() + File.separator, handler).start();
        BaiduDownloadTest.await(() -> messages.size() == 1);
        final SharedPreferences prefs = app.getSharedPreferences("", Context.MODE_PRIVATE);
        // The preferences come to hold a record containing the first string written into the
        // parcel.
        BaiduDownloadTest.await(() -> prefs.getString("", "").contains("signed-md5"));
        // Exactly one message arrives, carrying one entry whose value is blank.
        assertEquals(1, messages.get(0).size());
        assertEquals("", messages.get(0).getString(""));
        File[] files = dir.listFiles();
        // The directory ends up holding one empty file rather than the 512 bytes served.
        assertEquals(1, files.length);
        assertEquals(0, files[0].length());
        assertEquals(1, server.requests().size());
        server.close();
    }

    private static AdSlotInfo updateInfo(String url, double version) {
        // The values are written in the order CREATOR reads them: a string, an int, the URL, the
        // version, a string and an int. setDataPosition(0) rewinds the parcel so createFromParcel
        // reads from the start.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("signed-md5");
        parcel.writeInt(1);
        parcel.writeString(url);
        parcel.writeDouble(version);
        parcel.writeString("");
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        return AdSlotInfo.CREATOR.createFromParcel(parcel);
    }
}
