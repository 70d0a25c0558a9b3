/*
 * Declares a download that can be started, paused, resumed and cancelled, and that reports its
 * state, output path and progress. DownloadRecord casts the Observable that notifies it to this
 * type, so implementations passed there must also extend Observable.
 */
package com.baidu.mobads.openad.interfaces.download;

import java.util.Observer;

/** A file download that observers follow through its states. */
public interface IOAdDownloader {
    void start();

    void pause();

    void resume();

    void cancel();

    void addObserver(Observer observer);

    void removeObservers();

    DownloadStatus getState();

    String getOutputPath();

    String getTitle();

    String getURL();

    String getTargetURL();

    String getPackageName();

    int getFileSize();

    float getProgress();

    boolean isPausedManually();

    void setPausedManually(boolean pausedManually);

    /**
     * DownloadRecord checks for COMPLETED to start its completion steps. Each state carries a
     * short readable message.
     */
    enum DownloadStatus {
        NONE("not started"), INITING("starting"), DOWNLOADING("downloading"), CANCELLED("cancelled"),
        COMPLETED("completed"), ERROR("failed"), PAUSED("paused");

        private final String message;

        DownloadStatus(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
