/*
 * Reports facts about the host app from the Context it was given: the package name, the version
 * name from the PackageManager, the label the app shows, and the app id passed in at construction.
 */
package com.qq.e.comm.managers.status;

import android.content.Context;
import android.content.pm.PackageManager;

/** The host app: its package, label and version, and the app id it uses the SDK with. */
public class APPStatus {
    private final String appId;
    private final Context context;

    public APPStatus(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public String getAPPName() {
        return context.getPackageName();
    }

    public String getAPPID() {
        return appId;
    }

    public String getAPPVersion() {
        try {
            // Flag 0 asks for no extra package data, since only versionName is read; a package
            // that cannot be found gives null instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAPPRealName() {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
