/*
 * A process-wide registry. APK downloaders are made with a package name and kept under it until
 * removed, while simple file downloaders are made and returned without being kept.
 */
package com.baidu.mobads.openad.download;

import android.content.Context;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Makes the SDK's downloaders and keeps the app downloads by package name. */
public class ApkDownloaderRegistry implements IOAdDownloaderManager {
    private static ApkDownloaderRegistry instance;
    private final Context context;
    private final Map<String, IOAdDownloader> apkDownloaders = new HashMap<>();

    private ApkDownloaderRegistry(Context context) {
        // Only the application context is stored, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ApkDownloaderRegistry getInstance(Context context) {
        // The context of the first call fixes the instance; contexts passed in later calls are
        // ignored.
        if (instance == null) {
            instance = new ApkDownloaderRegistry(context);
        }
        return instance;
    }

    @Override
    public synchronized IOAdDownloader createAdsApkDownloader(URL url, String outputFolder, String outputName,
            int threadCount, String title, String packageName) {
        FileDownloader downloader = new FileDownloader(context, url, outputFolder, outputName, threadCount, title,
                packageName);
        // A second download for the same package replaces the earlier entry, which
        // getAdsApkDownloader can then no longer reach.
        apkDownloaders.put(packageName, downloader);
        return downloader;
    }

    @Override
    public IOAdDownloader createSimpleFileDownloader(URL url, String outputFolder, String outputName,
            boolean multiThread) {
        // Not synchronized, since it touches no shared map.
        return new FileDownloader(context, url, outputFolder, outputName, multiThread);
    }

    public synchronized IOAdDownloader getAdsApkDownloader(String packageName) {
        return apkDownloaders.get(packageName);
    }

    public synchronized void removeAdsApkDownloader(String packageName) {
        apkDownloaders.remove(packageName);
    }
}
