/*
 * Downloads a file for an AdSlotInfo through the SDK downloader manager and turns the downloader's
 * state notifications into Callback calls. Each constructor keeps one form of the address, and
 * both go through init, which opens a preference file and registers a DownloadPrefsListener on it.
 * startDownload creates the downloader, subscribes this observer, starts it and records the task's
 * string form in that file. update then reports completion or error with a new AdSlotInfo carrying
 * the output path.
 */
package com.baidu.mobads.dynamic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class DownloadObserver implements Observer {
    private Context context;
    private Callback callback;
    private URL url = null;
    private String urlString = null;
    private SharedPreferences prefs;
    /**
     * Field initializers run before the constructor bodies, so the listener exists when init
     * registers it. Keeping it in a field also keeps it reachable, since SharedPreferences holds
     * change listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new DownloadPrefsListener(this);
    private final AdSlotInfo task;

    public DownloadObserver(Context context, String urlString, AdSlotInfo task, final DownloadObserver.Callback callback) {
        this.urlString = urlString;
        this.task = task;
        this.init(context, callback);
    }

    public DownloadObserver(Context context, URL url, AdSlotInfo task, final DownloadObserver.Callback callback) {
        this.url = url;
        this.task = task;
        this.init(context, callback);
    }

    private void init(Context context, final DownloadObserver.Callback callback) {
        this.context = context;
        this.callback = callback;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(StringDecoder.decode(""), 0);
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }

    public void startDownload(String outputFolder, String outputName) throws MalformedURLException {
        IOAdDownloaderManager downloaderManager = XAdSDKFoundationFacade.getInstance().getDownloaderManager(this.context);
        // Only one of urlString and url is set per constructor. A bad string throws
        // MalformedURLException here, before any downloader is created.
        IOAdDownloader downloader = downloaderManager.createSimpleFileDownloader(this.urlString != null ? new URL(this.urlString) : this.url, outputFolder, outputName, false);
        downloader.addObserver(this);
        downloader.start();
        SharedPreferences.Editor editor = this.prefs.edit();
        // Overwrites the previous task string under the same key. apply writes asynchronously on
        // API 9 and later, where it exists; older versions use commit.
        editor.putString(StringDecoder.decode(""), this.task.toString());
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast holds because this observer is only added to the downloader created in
        // startDownload.
        IOAdDownloader downloader = (IOAdDownloader) observable;
        // States other than COMPLETED and ERROR trigger no callback. The boolean in the new
        // AdSlotInfo is true for success and false for error.
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            this.callback.onComplete(new AdSlotInfo(this.task, downloader.getOutputPath(), true));
        }

        if (downloader.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            this.callback.onError(new AdSlotInfo(this.task, downloader.getOutputPath(), false));
        }

    }

    public interface Callback {
        void onComplete(AdSlotInfo info);

        void onError(AdSlotInfo info);
    }
}
