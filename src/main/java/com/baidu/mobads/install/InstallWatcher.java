/*
 * Starts an APK install and optionally listens for the matching broadcast. setReceiver must be
 * called before registerInstallReceiver, which registers the stored receiver with a filter built
 * from decoded strings when a package name is known. It then asks the package utilities to install
 * the file.
 */
package com.baidu.mobads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.base.ContextHolder;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;

public class InstallWatcher extends ContextHolder {
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private File apkFile;
    private String packageName;
    private Boolean autoLaunch;
    private InstallReceiver receiver;

    public InstallWatcher(Context context, String packageName, File apkFile, boolean autoLaunch) {
        super(context);
        this.packageName = packageName;
        this.apkFile = apkFile;
        this.autoLaunch = autoLaunch;
    }

    public void registerInstallReceiver() {
        try {
            if (this.packageName != null) {
                IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
                filter.addDataScheme(StringDecoder.decode(""));
                // The receiver registered here is whatever setReceiver last stored; a failure here
                // or in the install below lands in the catch and is only logged.
                this.context.registerReceiver(this.receiver, filter);
            }
            // The install runs even when packageName is null, just with no receiver registered for
            // it.
            XAdSDKFoundationFacade.getInstance().getPackageUtils().installApk(this.context, this.apkFile.getAbsolutePath());
        } catch (Exception e) {
            this.logger.e(StringDecoder.decode(""), e);
        }
    }

    public void setReceiver(BroadcastReceiver receiver) {
        // The cast makes any receiver that is not an InstallReceiver throw ClassCastException.
        this.receiver = (InstallReceiver) receiver;
    }
}
