/*
 * Background thread that fetches a plugin described by an AdSlotInfo, with at most one instance
 * held in a static field. getInstance creates it, and the caller starts it; run checks whether the
 * entry should be downloaded, then downloads into a uniquely named file in downloadDir. Results
 * come back through the DownloadObserver callback, which the adapter passes to notifyHandler,
 * which posts a Bundle message to the given Handler. Every exit from run clears the singleton, and
 * so does a completion callback.
 */
package com.baidu.mobads.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class ResourceDownloadThread extends Thread {
    /**
     * Volatile so that a null written by the worker or by the callback is seen by threads calling
     * getInstance.
     */
    static volatile ResourceDownloadThread instance;
    private final AdSlotInfo info;
    private DownloadObserver downloader = null;
    private final Context appContext;
    private volatile String url;
    private Handler handler;
    private String downloadDir = null;
    private double bestScore = 0.0d;
    private IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    DownloadObserver.Callback listener = new DownloadCallbackAdapter(this);

    private ResourceDownloadThread(Context appContext, AdSlotInfo info, String downloadDir, Handler uiThreadHandler) {
        this.appContext = appContext;
        this.info = info;
        // The category field serves as the download URL; setUrl also interrupts this thread
        // object, which has not started yet.
        setUrl(info.getCategory());
        this.handler = uiThreadHandler;
        this.downloadDir = downloadDir;
    }

    /**
     * While an instance exists, it is returned as is and the new arguments are ignored.
     */
    public static ResourceDownloadThread getInstance(Context appContext, AdSlotInfo info, String downloadDir, Handler uiThreadHandler) {
        if (instance == null) {
            instance = new ResourceDownloadThread(appContext, info, downloadDir, uiThreadHandler);
        }
        return instance;
    }

    private String downloadToTempFile() throws IOException {
        // A random UUID between the fixed prefix and suffix gives each download its own file name.
        String filename = String.valueOf(StringDecoder.decode("")) + UUID.randomUUID().toString() + StringDecoder.decode("");
        // downloadDir is joined without a separator, so it must already end with one.
        String fullPath = String.valueOf(this.downloadDir) + filename;
        File tempFileDest = new File(fullPath);
        try {
            // An empty file is created first; if that or starting the download throws IOException,
            // the file is deleted and the exception is rethrown.
            tempFileDest.createNewFile();
            this.downloader.startDownload(this.downloadDir, filename);
            return fullPath;
        } catch (IOException ex) {
            tempFileDest.delete();
            throw ex;
        }
    }

    /**
     * Only the two accepted kinds are posted, and others are dropped; the message carries the
     * entry as a Parcelable and the kind string, but not errorMessage.
     */
    final void notifyHandler(String what, AdSlotInfo info, String errorMessage) {
        if (what.equals(StringDecoder.decode("")) || what.equals(StringDecoder.decode(""))) {
            Message msg = this.handler.obtainMessage();
            Bundle data = new Bundle();
            data.putParcelable(StringDecoder.decode(""), info);
            data.putString(StringDecoder.decode(""), what);
            msg.setData(data);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Builds the downloader from a parsed URL and falls back to the string constructor when the
     * URL is malformed; any other failure becomes a LoadException.
     */
    private boolean checkAndPrepare() throws AdContainerLoader.LoadException {
        double documentVersion;
        try {
            try {
                URL urlObj = new URL(this.url);
                this.downloader = new DownloadObserver(this.appContext, urlObj, this.info, this.listener);
            } catch (MalformedURLException ex) {
                this.downloader = new DownloadObserver(this.appContext, this.url, this.info, this.listener);
            }
        } catch (Exception ex2) {
            String errorMsg = String.valueOf(StringDecoder.decode("")) + ex2.toString();
            this.logger.e(StringDecoder.decode(""), errorMsg);
            throw new AdContainerLoader.LoadException(errorMsg);
        }
        // The backup container's version takes precedence over the main one, and 0 is used when
        // neither exists.
        if (AdContainerLoader.backupContainer != null) {
            documentVersion = AdContainerLoader.backupContainer.remoteVersion;
        } else if (AdContainerLoader.mainContainer == null) {
            documentVersion = 0.0d;
        } else {
            documentVersion = AdContainerLoader.mainContainer.remoteVersion;
        }
        this.logger.d(StringDecoder.decode(""),
                StringDecoder.decode("") + documentVersion + StringDecoder.decode("") + this.info.getScore());
        // Checked case by case, this returns true exactly when the score is positive, whatever the
        // version: version 1.5 with score 1.0 proceeds, version 0 with score 2.0 proceeds, and
        // score 0 stops in either case.
        if (documentVersion > 0.0d) {
            if (this.info.getScore() > 0.0d) {
                this.logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                this.logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
        } else if (this.info.getScore() <= 0.0d) {
            this.logger.e(StringDecoder.decode(""), StringDecoder.decode("") + documentVersion + StringDecoder.decode(""));
            return false;
        } else if (!(this.info.getScore() > documentVersion)) {
            return false;
        }
        this.bestScore = this.info.getScore();
        return true;
    }

    /**
     * Also interrupts this thread.
     */
    public void setUrl(String url) {
        this.url = url;
        interrupt();
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // When the check rejects the entry, the singleton is cleared so that a later
            // getInstance can build a fresh thread.
            if (!checkAndPrepare()) {
                instance = null;
                return;
            }
            try {
                String message = StringDecoder.decode("");
                downloadToTempFile();
                this.logger.d(StringDecoder.decode(""), message);
                instance = null;
            } catch (IOException e) {
                // A download IOException is logged only, and the code falls through to clear the
                // singleton below.
                this.logger.e(StringDecoder.decode(""), String.valueOf(StringDecoder.decode("")) + e.getMessage());
            }
            this.logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            instance = null;
        } catch (Throwable ignored) {
            // any failure of the download thread is silently dropped
            instance = null;
        }
    }
}
