/*
 * Reacts to a broadcast for the package held by an AppDownloadTask, once the intent action matches
 * and the package name taken from the intent data equals the task's packageName. It then either
 * sends APO info and opens the task's apoPage in an outside browser, or, when autoOpen is set,
 * launches the installed app. Finally it unregisters itself, so it acts once per matching
 * broadcast.
 */
package com.baidu.mobads.install;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

public class InstallReceiver extends BroadcastReceiver {
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private AppDownloadTask command;

    public InstallReceiver(AppDownloadTask command) {
        this.command = command;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void onReceive(Context context, Intent intent) {
        String packageName;
        // getAction and getDataString are dereferenced without checks, so an intent lacking either
        // throws here; packageName is only assigned when the action matches, because &&
        // short-circuits.
        if (intent.getAction().equals(StringDecoder.decode("")) && (packageName = intent.getDataString().replace(StringDecoder.decode(""), "")).equals(this.command.packageName)) {
            IXAdPackageUtils packageUtils = XAdSDKFoundationFacade.getInstance().getPackageUtils();
            // The APO branch takes priority over autoOpen; a null or empty apoPage falls through
            // to the autoOpen check.
            if (this.command.apoOpen && this.command.apoPage != null && !this.command.apoPage.equals("")) {
                IXAdConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();
                // The outside browser is opened only when sendAPOInfo returns true.
                if (packageUtils.sendAPOInfo(context, this.command.apoPage, packageName, 381, adConstants.getActTypeDownload(), 0)) {
                    XAdSDKFoundationFacade.getInstance().getCommonUtils().browserOutside(context, this.command.apoPage);
                }
            } else if (this.command.autoOpen) {
                try {
                    // Waits 600 ms before asking for the launch intent; if
                    // getLaunchIntentForPackage returns null, or startActivity fails, the
                    // exception is only logged.
                    Thread.sleep(600);
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    // FLAG_ACTIVITY_NEW_TASK
                    launchIntent.addFlags(268435456);
                    // A receiver context is not an Activity, so the new-task flag added above is
                    // needed for startActivity to work from here.
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    this.logger.d(StringDecoder.decode(""), e);
                }
            }
            // Runs on every matching broadcast, even when launching failed; unregisterReceiver
            // throws if this receiver is not registered on this context.
            context.unregisterReceiver(this);
        }
    }
}
