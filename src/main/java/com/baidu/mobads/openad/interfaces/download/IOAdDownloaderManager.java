/*
 * Creates downloaders: one for ad app packages with a set thread count and title, and one for
 * plain files with multithreading on or off.
 */
package com.baidu.mobads.openad.interfaces.download;

import java.net.URL;

public interface IOAdDownloaderManager {
    IOAdDownloader createAdsApkDownloader(URL url, String outputFolder, String outputName, int threadCount,
            String title, String packageName);

    IOAdDownloader createSimpleFileDownloader(URL url, String outputFolder, String outputName, boolean multiThread);
}
