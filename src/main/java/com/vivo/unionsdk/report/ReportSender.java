/*
 * Queues data reports for the ReportManager handler thread. The report and short send overloads
 * all end in the full send with uploadPackageInfo true, and the full send posts a Runnable that
 * calls ReportManager.sendReport later. getPackageInfo formats a package's version as text.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/** Hands data reports to the report thread of {@link ReportManager}. */
public class ReportSender {

    public static void report(HashMap<String, String> dataMap, Context context, int mode, String packageName,
                              String channel) {
        // Same as send with uploadPackageInfo true; mode is passed as the level.
        send(dataMap, context, mode, packageName, channel);
    }

    public static void send(HashMap dataMap, Context context, int level, String packageName, String channel) {
        send(dataMap, context, level, packageName, channel, true);
    }

    public static void send(final HashMap dataMap, final Context context, final int level, final String packageName,
                            final String channel, final boolean uploadPackageInfo) {
        // The post returns at once and the report is built later on the handler's thread; dataMap
        // is held by reference, so changes made to it before then are seen.
        ReportManager.getInstance(context).getHandler().post(new Runnable() {
            @Override
            public void run() {
                ReportManager.sendReport(dataMap, context, level, packageName, channel, uploadPackageInfo);
            }
        });
    }

    /** The package's version name and version code, as text. */
    public static String getPackageInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // For example, versionName 1.2 and code 12 give "1.2 12"; a package that is not
            // installed gives null.
            return info.versionName + " " + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
