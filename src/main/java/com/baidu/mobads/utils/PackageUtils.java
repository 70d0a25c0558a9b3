/*
 * Handles the apps that ads promote: whether installs may be asked for, whether a package is
 * installed, opening or installing it, and telling an ad page of an install over HTTP. Each method
 * takes the Context it needs per call and keeps no state.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class PackageUtils implements IXAdPackageUtils {

    /** True when the app may install the apps that ads download. */
    public static boolean isDownloadSupported(Context context) {
        // canRequestPackageInstalls needs API level 26 or later.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** Tells the ad's page that the app is installed; true when it answers 2xx. */
    @Override
    public boolean sendAPOInfo(Context context, String url, String packageName, int type, String actType, int flag) {
        HttpURLConnection conn = null;
        try {
            // Uri.Builder percent-encodes each value, so a package name or action with spaces or
            // symbols stays one parameter.
            String query = new Uri.Builder().appendQueryParameter("pk", packageName)
                    .appendQueryParameter("type", String.valueOf(type)).appendQueryParameter("act", actType)
                    .appendQueryParameter("flag", String.valueOf(flag)).build().getEncodedQuery();
            conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
            // Integer division by 100 keeps the class of the code: 204 gives 2 and counts, while
            // 302 gives 3 and does not.
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            // Any failure, including NetworkOnMainThreadException when called on the main thread,
            // is logged with the address and gives false.
            AdLogger.getInstance().w(url, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void openApp(Context context, String packageName) {
        // If the package has no launch activity the intent is null and addFlags throws
        // NullPointerException, so the package must be installed and launchable.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
