/*
 * A singleton bound to the application context of the first getInstance caller; context arguments
 * on later calls are ignored. The two version getters ask the PackageManager afresh on every call,
 * and the remaining getters return fixed empty strings or zero.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's version and the device values sent with a request. */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context, not the caller's, stops the long-lived singleton from
        // holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, a blank PackageInfo comes back, so versionCode reads
            // 0 and versionName reads null.
            return new PackageInfo();
        }
    }

    public int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public String getAppVersionName() {
        return packageInfo().versionName;
    }

    /** The ad store's version; no file names its package, so 0. */
    public int getAppStoreVersion() {
        return 0;
    }

    /** Nothing sets or sources the token, the MSA name or the UDID: they are empty. */
    public String getDeviceToken() {
        return "";
    }

    public String getMsaName() {
        return "";
    }

    public String getUdid() {
        return "";
    }

    public int getAdSourceVersion() {
        return 0;
    }
}
