/*
 * Answers device and package questions. Network state reads the context stored by ContextHelper,
 * version lookups use the context passed in, and the rest need no context.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.manifest.ContextHelper;

/** Facts about the device and the installed packages. */
public class SystemInfo {

    /** Whether the context that {@link ContextHelper#init} stored sees a connected network. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ContextHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            // Flag 0 asks only for the basic package info, which is enough for versionCode.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Whether another app's service can be bound while that app is in the background (before Android 8). */
    public static boolean isSupported() {
        // Android 8 is API 26, so this is true only on API 25 and lower.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** A manifest attribute as a boolean, or the default when it is absent. */
    public static boolean getBoolean(String attr, boolean def) {
        // parseBoolean ignores case: "TRUE" gives true, "yes" gives false, and null or a
        // zero-length attribute gives def.
        return TextUtils.isEmpty(attr) ? def : Boolean.parseBoolean(attr);
    }

    public static String getSystemInfo(Context context) {
        // The context is unused; the result is the model and the release joined by a space.
        return Build.MODEL + " " + Build.VERSION.RELEASE;
    }
}
