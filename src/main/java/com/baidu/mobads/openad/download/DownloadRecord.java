/*
 * Ties an app download task to the downloader it observes. Each downloader notification copies the
 * state and output path into the task and saves it, skipping notifications that change neither. On
 * completion it sends a download log, reports the task and registers a watcher for the installed
 * package. Live records sit in a static map keyed by package name; the constructor fills it and
 * only remove empties it. A second static map hands out small numeric ids per package.
 */
package com.baidu.mobads.openad.download;

import android.content.Context;
import android.os.Build;

import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.install.InstallReceiver;
import com.baidu.mobads.install.InstallWatcher;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Follows the app download of one package: keeps its task in step with the downloader and saved, and on completion
 * reports it and watches for the install.
 */
public class DownloadRecord implements Observer {
    /**
     * Shared by all instances; each access locks the map itself.
     */
    private static final Map<String, DownloadRecord> records = new HashMap<>();
    private static final Map<String, Integer> recordIds = new HashMap<>();

    private final Context context;
    private final AppDownloadTask task;

    public DownloadRecord(Context context, AppDownloadTask task) {
        // The application context is kept, so the record does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.task = task;
        synchronized (records) {
            // A later record for the same package replaces the earlier one in the map.
            records.put(task.packageName, this);
        }
    }

    public static DownloadRecord find(String packageName) {
        synchronized (records) {
            return records.get(packageName);
        }
    }

    public static void remove(String packageName) {
        synchronized (records) {
            records.remove(packageName);
        }
    }

    /** The same id for a package each time it is asked. */
    public static int getRecordId(String packageName) {
        synchronized (recordIds) {
            Integer id = recordIds.get(packageName);
            if (id == null) {
                // Ids run 1, 2, 3 in order of first request: the first package gets 1 and a second
                // gets 2. Nothing removes entries from this map, so a package keeps its id.
                id = recordIds.size() + 1;
                recordIds.put(packageName, id);
            }
            return id;
        }
    }

    public AppDownloadTask getTask() {
        return task;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable must be an IOAdDownloader; any other sender throws ClassCastException.
        IOAdDownloader downloader = (IOAdDownloader) observable;
        DownloadStatus status = downloader.getState();
        String path = downloader.getOutputPath();
        // cut is one past the last separator. For "/sdcard/dl/app.apk" it is 11, giving folder
        // "/sdcard/dl/" and name "app.apk". With no separator it is 0, and the whole path becomes
        // the name.
        int cut = path.lastIndexOf(File.separatorChar) + 1;
        // Repeated notifications with the same state and path neither save nor report, so the
        // completion steps run once for each change into COMPLETED.
        if (task.status == status && path.equals(task.outputFolder + task.outputFileName)) {
            return;
        }
        task.status = status;
        task.setOutput(path.substring(cut), path.substring(0, cut));
        // Saved before the completion steps, so the stored task already shows COMPLETED when
        // reporting starts.
        task.save(context);
        if (status == DownloadStatus.COMPLETED) {
            CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
            commonUtils.sendDownloadAdLog(context, 528, "", task.getProd(), task.packageName,
                    commonUtils.getAppId(context), "", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT);
            TrackingReporter.getInstance().reportCommandSimple(context, task);
            // The watcher receives the finished file and the task's autoOpen flag, and its
            // receiver is bound to this task.
            InstallWatcher watcher = new InstallWatcher(context, task.packageName, new File(path), task.autoOpen);
            watcher.setReceiver(new InstallReceiver(task));
            watcher.registerInstallReceiver();
        }
    }
}
