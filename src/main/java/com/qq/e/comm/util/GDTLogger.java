/*
 * A thin wrapper over android.util.Log that puts one fixed tag on every line, so all SDK output
 * can be filtered together. report logs at error level first, then passes the message and the
 * throwable, which may be null, to SdkStatusReporter.reportError.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.qq.e.comm.services.SdkStatusReporter;

/** The SDK's log; {@code report} also sends the error to the SDK's error report. */
public class GDTLogger {
    private static final String TAG = "gdt_ad_sdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void report(String msg) {
        report(msg, null);
    }

    public static void report(String msg, Throwable t) {
        e(msg, t);
        SdkStatusReporter.reportError(msg, t);
    }
}
