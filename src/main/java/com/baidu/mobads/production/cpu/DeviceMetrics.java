/*
 * Reports the Android API level of the running device, read from Build.VERSION.SDK_INT.
 */
package com.baidu.mobads.production.cpu;

import android.content.Context;
import android.os.Build;

/** Device figures for the content page's cookies. */
public class DeviceMetrics {
    public static int getApiVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
