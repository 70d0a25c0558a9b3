/*
 * Handles a click on an app-download ad by resuming a live download, opening or installing the
 * app, or starting a fresh download, depending on whether a live downloader, a saved download task
 * or an installed copy exists. handleClick keys every lookup by the package name, or by the MD5 of
 * the original click URL when the ad has no package name, so the downloader registry,
 * DownloadRecord and the saved AppDownloadTask must all share that key. A new downloader gets a
 * DownloadRecord observer built from its task. openOrInstall is shared by the live-downloader and
 * saved-task paths. Many outcomes send a download log through CommonUtils, and several ping the
 * click-through URL in a new thread.
 */
package com.baidu.mobads.command.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.command.AdCommandBase;
import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.download.ApkDownloaderRegistry;
import com.baidu.mobads.openad.download.DownloadRecord;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.StorageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;
import java.net.URL;

/**
 * Uses appContext, logger, resource and instanceInfo, which are not declared here and come from
 * AdCommandBase.
 */
public class AppDownloadCommand extends AdCommandBase {

    public AppDownloadCommand(IXNonLinearAdSlot slot, IXAdInstanceInfo instanceInfo,
            IXAdResource resource) {
        super(slot, instanceInfo, resource);
    }

    /**
     * Copies the task's ad id, size, click time, package name, qk, prod and too-large flag into a
     * fresh IXAppInfo from the container factory. It returns null for a null task or when no
     * factory is available.
     */
    public static IXAppInfo toAppInfo(AppDownloadTask appDownloadTask) {
        IXAppInfo appInfo = null;
        if (appDownloadTask != null) {
            IXAdContainerFactory adContainerFactory = AdProducer.getContainerFactory();
            if (adContainerFactory == null)
                return null;
            appInfo = adContainerFactory.createAppInfo();
            appInfo.setAdId(appDownloadTask.getAdId());
            appInfo.setAppSize(appDownloadTask.getAppSize());
            appInfo.setClickTime(appDownloadTask.getClickTime());
            appInfo.setPackageName(appDownloadTask.getPackageName());
            appInfo.setQk(appDownloadTask.getQk());
            appInfo.setProd(appDownloadTask.getProd());
            appInfo.setTooLarge(appDownloadTask.isTooLarge());
        }
        return appInfo;
    }

    /**
     * Hands the task's app info to the activation monitor. It does nothing without a container
     * factory, and logs an error when the conversion yields null, which with a factory present
     * happens only for a null task.
     */
    private void reportAppInfoForMonitor(AppDownloadTask task) {
        if (AdProducer.getContainerFactory() != null) {
            IXAppInfo appInfo = toAppInfo(task);
            if (appInfo != null) {
                AdProducer.getContainerFactory().getXMonitorActivation(appContext, logger)
                        .addAppInfoForMonitor(appInfo);
                return;
            }
            logger.e(StringDecoder.decode(""));
        }
    }

    /**
     * Checks the resource's own package name, not the MD5 fallback key that handleClick may use
     * for lookups.
     */
    private boolean isAppInstalled() {
        return XAdSDKFoundationFacade.getInstance().getPackageUtils()
                .isInstalled(appContext, this.resource.getAppPackageName());
    }

    @Override
    public void handleClick() {
        CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
        XAdSDKFoundationFacade.getInstance().getIoUtils();
        IXAdURIUitls uriUitls = XAdSDKFoundationFacade.getInstance().getURIUitls();
        IXAdSystemUtils systemUtils = XAdSDKFoundationFacade.getInstance().getSystemUtils();
        try {
            String packageName = resource.getAppPackageName();
            logger.i(StringDecoder.decode(""), StringDecoder.decode("") + packageName);
            // Without a package name, the MD5 of the original click URL becomes the key. If both
            // are empty, the key stays null or empty.
            if ((packageName == null || packageName.equals(""))
                    && !TextUtils.isEmpty(resource.getOriginClickUrl())) {
                logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                packageName = commonUtils.getMD5(resource.getOriginClickUrl());
            }
            IOAdDownloader downloader = ApkDownloaderRegistry.getInstance(appContext)
                    .getAdsApkDownloader(packageName);
            DownloadRecord record = DownloadRecord.find(packageName);
            // The live download is reused only when both a registered downloader and a
            // DownloadRecord exist. Otherwise any leftover half is cleared below, so the saved
            // task is reloaded from scratch.
            if (record != null && downloader != null) {
                AppDownloadTask appDownloadTask = record.getTask();
                DownloadStatus status = downloader.getState();
                logger.d(StringDecoder.decode(""), StringDecoder.decode("") + status);
                // 1. Cancel, pause, error
                // 2. Resume download
                // 3. Count click
                if (status == DownloadStatus.CANCELLED || status == DownloadStatus.ERROR
                        || status == DownloadStatus.PAUSED) {
                    // Resuming reuses the existing downloader and its observers, so no new
                    // downloader is created for this key.
                    downloader.resume();
                    uriUitls.pintHttpInNewThread(resource.getClickThroughUrl());
                    return;
                }
                // 1. Completed
                // 1.1 Open or install
                // 1.2 Cancel download task
                if (status == DownloadStatus.COMPLETED) {
                    // On failure, meaning the app is neither installed nor backed by a non-empty
                    // apk file, the live download is discarded and control falls through to reload
                    // the saved task.
                    if (openOrInstall(appContext, appDownloadTask)) {
                        uriUitls.pintHttpInNewThread(resource.getClickThroughUrl());
                        reportAppInfoForMonitor(appDownloadTask);
                        return;
                    } else {
                        // This is the same teardown as the else branch below: cancel, drop
                        // observers, then forget the record and the registry entry for the key.
                        downloader.cancel();
                        downloader.removeObservers();
                        DownloadRecord.remove(packageName);
                        ApkDownloaderRegistry.getInstance(appContext).removeAdsApkDownloader(packageName);
                    }
                } else {
                    // 1. Downloading
                    // 1.1 Log click
                    // 1.2 Toast notice
                    if (status == DownloadStatus.DOWNLOADING || status == DownloadStatus.INITING) {
                        // A download already in progress is not restarted. The click is logged and
                        // the user sees the downloader's title plus its state message. Any state
                        // not matched here or above skips the teardown and falls through to
                        // reloading the saved task.
                        commonUtils.sendDownloadAdLog(appContext, 529,
                                StringDecoder.decode(""), instanceInfo != null ? instanceInfo.getProdInfo().getProdType()
                                        : "", packageName,
                                commonUtils.getAppId(appContext), instanceInfo != null ? instanceInfo
                                        .getAdRequestInfo().getApid() : "",
                                systemUtils.getPhoneOSBrand(), Build.MODEL, Build.VERSION.RELEASE,
                                Build.VERSION.SDK_INT);
                        showToast(appContext, (downloader.getTitle())
                                + (downloader.getState().getMessage()), Toast.LENGTH_SHORT,
                                resource.isPopNotif());
                        return;
                    }
                }
                // 1. Destroy ApkDownloader
                // 1.1 Cancel downloader
                // 1.2 Remove DownloadRecord
                // 1.3 Remove Downloader instance from DownloaderRegistry
            } else {
                // A registry entry without a record, or a record without a downloader, is stale.
                // Both are cleared so the key starts clean.
                if (downloader != null) {
                    downloader.cancel();
                    downloader.removeObservers();
                }
                DownloadRecord.remove(packageName);
                ApkDownloaderRegistry.getInstance(appContext).removeAdsApkDownloader(packageName);
            }

            // Loads the persisted task for the key; null means no earlier download was saved.
            AppDownloadTask task = AppDownloadTask.load(appContext, packageName);
            // 1. A saved task exists
            // 1.1 Completed
            // 1.1.1 Directly opening or installation
            // 1.1.2 Otherwise restart the download
            if (task != null) {
                // A completed saved task that can still be opened or installed ends here without a
                // click ping. Anything else, including a completed task whose apk is gone, pings
                // and downloads the saved task again.
                if (task.status == DownloadStatus.COMPLETED) {
                    if (openOrInstall(appContext, task)) {
                        reportAppInfoForMonitor(task);
                        return;
                    }
                }
                uriUitls.pintHttpInNewThread(resource.getClickThroughUrl());
            } else {
                // With no saved task, an already installed app is simply opened and activation
                // monitoring starts, instead of a download.
                if (isAppInstalled()) {
                    commonUtils.sendDownloadAdLog(appContext, 529,
                            StringDecoder.decode(""), instanceInfo != null ? instanceInfo.getProdInfo()
                                    .getProdType() : "", packageName,
                            commonUtils.getAppId(appContext), instanceInfo != null ? instanceInfo
                                    .getAdRequestInfo().getApid() : "",
                            systemUtils.getPhoneOSBrand(), Build.MODEL,
                            Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
                    XAdSDKFoundationFacade.getInstance().getPackageUtils()
                            .openApp(appContext, resource.getAppPackageName());
                    uriUitls.pintHttpInNewThread(resource.getClickThroughUrl());
                    AdProducer.getContainerFactory().getXMonitorActivation(appContext, logger).startMonitor();
                    return;
                }
                // Start download
                // 1. App name, falling back to the title
                // 1.1 No title found then use a default one
                String appName = resource.getAppName();
                if (appName == null || appName.equals("")) {
                    appName = resource.getTitle();
                    if (appName == null || appName.equals("")) {
                        appName = StringDecoder.decode("");
                    }
                }
                // 2. Generate downloadTask configuration parameters according to resource
                task = new AppDownloadTask(packageName, appName);
                task.setAdInfo(resource.getQueryKey(), resource.getAdId(), resource.getClickThroughUrl(),
                        resource.isAutoOpen());
                // The popNotif flag is copied onto the task so that later notices for this
                // download follow the ad's setting.
                task.popNotif = resource.isPopNotif();
                // 2.1 Generate apk filename of download task by default
                task.setOutput(commonUtils.getMD5(task.url) + StringDecoder.decode(""),
                        StorageUtils.getDownloadPath(appContext));
                // 2.2 Generate APID and prodType of download task
                if (this.instanceInfo != null) {
                    task.setApidAndProd(this.instanceInfo.getAdRequestInfo().getApid(), this.instanceInfo
                            .getProdInfo().getProdType());
                }
                task.recordId = DownloadRecord.getRecordId(packageName);
                // This is the inverse of the ad's wifi-only flag, and it is checked after the
                // downloader has been created.
                task.allowMobileNetwork = !resource.isActionOnlyWifi();
                // 2.3 Record the click time
                task.setClickTime(System.currentTimeMillis());
                task.setAppSize(resource.getAppSize());
                task.setTooLarge(resource.isTooLarge());
            }
            // Set for both saved and new tasks, so a restarted download gets a fresh start time
            // while a saved task keeps its original click time.
            task.downloadStartTime = System.currentTimeMillis();
            // The downloader writes to the output folder and file name configured above. new URL
            // throws MalformedURLException for a bad task.url, which the catch below logs and
            // reports.
            IOAdDownloader downloader1 = XAdSDKFoundationFacade.getInstance()
                    .getDownloaderManager(appContext)
                    .createAdsApkDownloader(new URL(task.url), task.outputFolder, task.outputFileName,
                            3, task.title, task.packageName);
            // APO opening is enabled only when its flag is set and the page is non-empty. The
            // values sit on the same task object that the DownloadRecord observer receives next.
            if (resource.getAPOOpen() && resource.getPage() != null
                    && !resource.getPage().equals("")) {
                task.apoOpen = true;
                task.apoPage = resource.getPage();
            }
            downloader1.addObserver(new DownloadRecord(appContext, task));
            // Mobile network not allowed: keep the download paused
            if (!task.allowMobileNetwork && systemUtils.is3GConnected(appContext)) {
                // For a wifi-only ad on a mobile connection, the downloader is created and
                // observed but paused rather than started, and the click is logged with 529
                // instead of 527.
                commonUtils.sendDownloadAdLog(appContext, 529,
                        StringDecoder.decode(""), instanceInfo != null ? instanceInfo.getProdInfo().getProdType()
                                : "", packageName,
                        commonUtils.getAppId(appContext), instanceInfo != null ? instanceInfo
                                .getAdRequestInfo().getApid() : "", systemUtils.getPhoneOSBrand(),
                        Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
                downloader1.pause();
                showToast(appContext, (downloader1.getTitle()) + StringDecoder.decode(""),
                        Toast.LENGTH_SHORT, resource.isPopNotif());
                return;
            }
            commonUtils.sendDownloadAdLog(appContext, 527,
                    StringDecoder.decode(""), instanceInfo != null ? instanceInfo.getProdInfo().getProdType() : ""
                    , packageName, commonUtils.getAppId(appContext), instanceInfo != null ?
                    instanceInfo.getAdRequestInfo().getApid() : "", systemUtils.getPhoneOSBrand(),
                    Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
            // This path is the only one that starts a brand-new transfer after logging code 527.
            downloader1.start();
        } catch (Exception e) {
            // Any exception ends the click without a toast. It is logged and reported once through
            // TrackingReporter with the exception text appended.
            logger.e(StringDecoder.decode(""), e);
            TrackingReporter.getInstance().reportStartOnce(StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * The toast appears only when popNotif is true, and msg is shown exactly as given.
     */
    public void showToast(Context context, String msg, int length, Boolean popNotif) {
        if (popNotif)
            Toast.makeText(context, msg, length).show();
    }

    /**
     * @return true if the app was opened or its downloaded apk was handed to the installer
     */
    protected boolean openOrInstall(Context context, AppDownloadTask task) {
        // An installed app is opened directly. Both branches send a 529 download log before
        // acting.
        boolean isInstalled = XAdSDKFoundationFacade.getInstance()
                .getPackageUtils().isInstalled(context, task.packageName);
        CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
        IXAdSystemUtils systemUtils = XAdSDKFoundationFacade.getInstance().getSystemUtils();
        if (isInstalled) {
            commonUtils.sendDownloadAdLog(appContext, 529, StringDecoder.decode(""),
                    instanceInfo != null ? instanceInfo.getProdInfo().getProdType() : "", task.packageName,
                    commonUtils.getAppId(appContext), instanceInfo != null ? instanceInfo
                    .getAdRequestInfo()
                    .getApid() : "", systemUtils.getPhoneOSBrand(), Build.MODEL,
                    Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
            XAdSDKFoundationFacade.getInstance().getPackageUtils().openApp(context, task.packageName);
        } else {
            commonUtils.sendDownloadAdLog(appContext, 529, StringDecoder.decode(""),
                    instanceInfo != null ? instanceInfo.getProdInfo().getProdType() : "", task.packageName, commonUtils
                    .getAppId(appContext), instanceInfo != null ? instanceInfo.getAdRequestInfo()
                    .getApid() : "", systemUtils.getPhoneOSBrand(), Build.MODEL,
                    Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
            // Rebuilds the apk path by joining the task's folder and file name strings as
            // configured when the download was set up.
            String apkFullPath = task.outputFolder + task.outputFileName;
            File file = new File(apkFullPath);
            // A missing or zero-length file returns false, which makes handleClick either discard
            // the live download or restart the saved one.
            if (file.exists() && file.length() > 0) {
                XAdSDKFoundationFacade.getInstance().getPackageUtils().installApk(context, apkFullPath);
            } else {
                return false;
            }
        }
        // True also when the app was only opened, regardless of what openApp does afterwards.
        return true;
    }
}
