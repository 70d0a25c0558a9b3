/*
 * Reports the fixed SDK version string through a static getter.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
