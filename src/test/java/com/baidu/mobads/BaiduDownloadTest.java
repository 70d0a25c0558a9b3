/*
 * Exercises the ad download flow under Robolectric against a local DownloadServer that serves 2048
 * zero bytes at /app.apk and records each request as a line such as "GET /app.apk". Each test
 * drives the code through a click command or through the download classes directly. It then waits
 * with await while the main looper runs, and checks the downloader registry, persisted tasks,
 * started activities, toasts and server requests. The server is rebuilt and closed around every
 * test, so each test starts with no recorded requests.
 */
package com.baidu.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.command.download.AppDownloadCommand;
import com.baidu.mobads.install.InstallReceiver;
import com.baidu.mobads.install.InstallWatcher;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.openad.download.ApkDownloaderRegistry;
import com.baidu.mobads.openad.download.ChunkRecord;
import com.baidu.mobads.openad.download.DownloadDbHelper;
import com.baidu.mobads.openad.download.FileDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.server.DownloadServer;
import com.baidu.mobads.utils.StorageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BaiduDownloadTest {
    private Application app;
    private DownloadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DownloadServer();
        // The 2048-byte body matches the app size that resource reports.
        server.put("/app.apk", new byte[2048]);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls up to 500 times, running pending main-looper work and sleeping 20 ms between checks,
     * so about ten seconds at most. The final assertion turns a timeout into a test failure.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** The slot and resource the ad plug-in hands to a click command. */
    static IXNonLinearAdSlot slot(final Context context) {
        return new IXNonLinearAdSlot() {
            public IXAdProdInfo getProdInfo() {
                return new IXAdProdInfo() {
                    public String getProdType() {
                        return "banner";
                    }

                    public org.json.JSONObject getAttribute() {
                        return null;
                    }
                };
            }

            public Activity getActivity() {
                return null;
            }

            public Context getApplicationContext() {
                return context;
            }
        };
    }

    /**
     * App name Game and size 2048 are fixed; only the package, the click URL (used for both origin
     * and click-through) and the wifi-only flag vary.
     */
    static IXAdResource resource(final String pkg, final String url, final boolean onlyWifi) {
        return new IXAdResource() {
            public String getAppPackageName() { return pkg; }
            public String getOriginClickUrl() { return url; }
            public String getClickThroughUrl() { return url; }
            public String getAppName() { return "Game"; }
            public String getTitle() { return "Ad title"; }
            public String getQueryKey() { return "qk1"; }
            public String getAdId() { return "ad1"; }
            public String getPage() { return null; }
            public boolean isPopNotif() { return true; }
            public boolean isAutoOpen() { return true; }
            public boolean isActionOnlyWifi() { return onlyWifi; }
            public boolean isTooLarge() { return false; }
            public boolean getAPOOpen() { return false; }
            public long getAppSize() { return 2048; }
        };
    }

    /**
     * Registers the package with a MAIN/LAUNCHER activity so the package manager can resolve a
     * launch intent for it.
     */
    private void installWithLauncher(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void clickDownloadsTheAppUntilTheStorageCheckThenResumesOnTheNextClick() throws Exception {
        final String pkg = "com.example.click";
        String url = server.url("/app.apk");
        new AppDownloadCommand(slot(app), null, resource(pkg, url, false)).handleClick();
        // The click registers one downloader under the package, and the second click must reuse
        // that same object.
        final IOAdDownloader downloader = ApkDownloaderRegistry.getInstance(app).getAdsApkDownloader(pkg);
        // Polls the task persisted for the package until its status is ERROR.
        await(() -> AppDownloadTask.load(app, pkg) != null && AppDownloadTask.load(app, pkg).status == DownloadStatus.ERROR);
        assertEquals(url, downloader.getTargetURL());
        // The output file name is the MD5 of the URL inside the download directory.
        String path = StorageUtils.getDownloadPath(app) + XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(url);
        assertEquals(path, downloader.getOutputPath());
        assertFalse(new File(path).exists());
        // One GET and no file: the download stops before anything is written, and no app is
        // launched.
        assertEquals(Collections.singletonList("GET /app.apk"), server.requests());
        assertNull(shadowOf(app).getNextStartedActivity());

        new AppDownloadCommand(slot(app), null, resource(pkg, url, false)).handleClick();
        // The second click adds two more requests, three in all, and ends in ERROR again.
        await(() -> server.requests().size() == 3 && downloader.getState() == DownloadStatus.ERROR);
        assertSame(downloader, ApkDownloaderRegistry.getInstance(app).getAdsApkDownloader(pkg));
    }

    @Test
    public void savedUnfinishedTaskIsPingedAndDownloadedAgain() throws Exception {
        String pkg = "com.example.saved";
        String url = server.url("/app.apk");
        AppDownloadTask saved = new AppDownloadTask(pkg, "Saved");
        saved.setAdInfo("qk", "ad", url, false);
        saved.setOutput("s.apk", StorageUtils.getDownloadPath(app));
        saved.status = DownloadStatus.PAUSED;
        // Saves a paused task for the package before the click, with its own title and output
        // file.
        saved.save(app);
        new AppDownloadCommand(slot(app), null, resource(pkg, url, false)).handleClick();
        final IOAdDownloader downloader = ApkDownloaderRegistry.getInstance(app).getAdsApkDownloader(pkg);
        // The downloader takes its title and output path from the saved task, not from resource,
        // whose app name is Game.
        assertEquals("Saved", downloader.getTitle());
        assertEquals(StorageUtils.getDownloadPath(app) + "s.apk", downloader.getOutputPath());
        // Two requests follow, which the test name reads as a ping and a fresh download.
        await(() -> server.requests().size() == 2 && downloader.getState() == DownloadStatus.ERROR);
    }

    @Test
    public void clickOnAnInstalledAppOpensItAndPingsTheClickUrl() throws Exception {
        String pkg = "com.example.installed";
        // Installed with a launcher, so the click opens the app instead of downloading.
        installWithLauncher(pkg);
        new AppDownloadCommand(slot(app), null, resource(pkg, server.url("/click"), false)).handleClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(pkg, started.getComponent().getPackageName());
        // The click URL is requested once, in the background.
        await(() -> server.requests().size() == 1);
        assertEquals("GET /click", server.requests().get(0));
        assertNull(ApkDownloaderRegistry.getInstance(app).getAdsApkDownloader(pkg));
    }

    @Test
    public void wifiOnlyDownloadOnMobileNetworkIsPausedWithAToast() throws Exception {
        String pkg = "com.example.wifionly";
        new AppDownloadCommand(slot(app), null, resource(pkg, server.url("/app.apk"), true)).handleClick();
        // The downloader is created but paused at once, and the toast carries the app name from
        // resource.
        assertEquals(DownloadStatus.PAUSED, ApkDownloaderRegistry.getInstance(app).getAdsApkDownloader(pkg).getState());
        assertEquals("Game", ShadowToast.getTextOfLatestToast());
        // Nothing is expected to happen, so the test waits a fixed 200 ms and then checks that no
        // request went out.
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void fileDownloadEndsInErrorAtTheStorageCheckAndCanBePausedCancelledAndResumed() throws Exception {
        final String url = server.url("/app.apk");
        String dir = app.getFilesDir() + File.separator;
        File cached = new File(StorageUtils.getDownloadPath(app) + XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(url));
        // Creates an empty file at the path the click flow would use for this URL before the
        // downloader starts.
        assertTrue(cached.createNewFile());
        final FileDownloader d = new FileDownloader(app, new URL(url), dir, "f.apk", 1, "T", "p");
        final List<DownloadStatus> seen = Collections.synchronizedList(new ArrayList<DownloadStatus>());
        // Records the state at each notification, in order.
        d.addObserver((o, arg) -> seen.add(d.getState()));
        d.start();
        await(() -> seen.size() == 2);
        // Starting notifies twice: INITING, then ERROR after the single request.
        assertEquals(Arrays.asList(DownloadStatus.INITING, DownloadStatus.ERROR), seen);
        assertEquals(url, d.getTargetURL());
        assertEquals(dir + "f.apk", d.getOutputPath());
        assertFalse(new File(d.getOutputPath()).exists());
        // Size -1 and progress 0 show that no byte was counted.
        assertEquals(-1, d.getFileSize());
        assertEquals(0f, d.getProgress(), 0f);
        assertEquals(1, server.requests().size());

        // Cancel leaves ERROR unchanged; pause then moves it to PAUSED, and a second cancel moves
        // it to CANCELLED.
        d.cancel();
        assertEquals(DownloadStatus.ERROR, d.getState());
        d.pause();
        assertEquals(DownloadStatus.PAUSED, d.getState());
        d.cancel();
        assertEquals(DownloadStatus.CANCELLED, d.getState());
        // Resuming from CANCELLED starts again: observers reach six notifications in all, ending
        // in ERROR, after one more request.
        d.resume();
        await(() -> seen.size() == 6 && d.getState() == DownloadStatus.ERROR);
        assertEquals(2, server.requests().size());

        // A path the server was never given also ends in ERROR, and getTargetURL is then null.
        final FileDownloader missing = new FileDownloader(app, new URL(server.url("/none")), dir, "n", 1, "T", "p");
        missing.start();
        await(() -> missing.getState() == DownloadStatus.ERROR);
        assertNull(missing.getTargetURL());
    }

    @Test
    public void installWatcherAsksToInstallButNoDeviceBroadcastPassesTheBlankFilter() throws Exception {
        String pkg = "com.example.watch";
        installWithLauncher(pkg);
        File apk = new File(app.getFilesDir(), "w.apk");
        AppDownloadTask task = new AppDownloadTask(pkg, "Game");
        task.setAdInfo("qk", "ad", "http://127.0.0.1/x", true);
        InstallReceiver receiver = new InstallReceiver(task);
        // Registering the install receiver also starts the install screen for the APK.
        InstallWatcher watcher = new InstallWatcher(app, pkg, apk, true);
        watcher.setReceiver(receiver);
        watcher.registerInstallReceiver();

        Intent install = shadowOf(app).getNextStartedActivity();
        // The install screen is an ACTION_VIEW intent on the APK's file URI.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The receiver's filter has a blank action and a blank data scheme, so no package-added
        // broadcast matches it.
        IntentFilter filter = registeredFilter(receiver);
        assertEquals("", filter.getAction(0));
        assertEquals("", filter.getDataScheme(0));

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast is sent and the looper run, then onReceive is called by hand; neither
        // launches the installed app, and the receiver stays registered.
        receiver.onReceive(app, added);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(registeredFilter(receiver));
    }

    /**
     * Returns the filter the receiver was registered with, or null when it is not registered.
     */
    private IntentFilter registeredFilter(BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) {
                return w.intentFilter;
            }
        }
        return null;
    }

    @Test
    public void chunkRecordsAreStoredPerDownloadAndUpdated() {
        DownloadDbHelper db = new DownloadDbHelper(app);
        // A fresh database has no rows for this URL and path pair.
        assertFalse(db.hasRecords("u", "p"));
        // Inserts two chunks for path p out of order, plus one for another path under the same
        // URL.
        db.insertRecords(Arrays.asList(new ChunkRecord(2, "u", "p", 100, 199, 0), new ChunkRecord(1, "u", "p", 0, 99, 5),
                new ChunkRecord(1, "u", "other", 0, 9, 0)));
        // The update matches chunk 2 of the same URL and path and sets its downloaded count to 40.
        db.updateRecords(Collections.singletonList(new ChunkRecord(2, "u", "p", 100, 199, 40)));
        List<ChunkRecord> rows = db.getRecords("u", "p");
        // Only p's two rows come back, chunk 1 first though it was inserted second, while the
        // other path's row is kept apart but still stored.
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getIndex());
        assertEquals(5, rows.get(0).getDownloaded());
        assertEquals(100, rows.get(1).getStart());
        assertEquals(40, rows.get(1).getDownloaded());
        assertNotNull(db.getRecords("u", "other").get(0));
    }
}
