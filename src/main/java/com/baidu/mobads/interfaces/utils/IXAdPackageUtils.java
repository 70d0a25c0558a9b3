/*
 * Package helpers that install an APK from a path, check whether a package is installed, open it,
 * and send APO info for an address.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface IXAdPackageUtils {
    boolean sendAPOInfo(Context context, String url, String packageName, int type, String actType, int flag);

    void installApk(Context context, String apkPath);

    boolean isInstalled(Context context, String packageName);

    void openApp(Context context, String packageName);
}
