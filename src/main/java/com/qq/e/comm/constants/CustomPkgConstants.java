/*
 * Fixed names read by SdkCommonUtils: the activity and service classes that checkHostSetup loads,
 * and the asset location and key that installAssetPlugin uses.
 */
package com.qq.e.comm.constants;

/** The host app's names for the SDK's components and its bundled plug-in. */
public class CustomPkgConstants {
    /**
     * Must name a class that is built into the host app, or Class.forName in checkHostSetup throws
     * and the setup check fails.
     */
    private static final String AD_ACTIVITY = "com.qq.e.ads.ADActivity";
    private static final String DOWNLOAD_SERVICE = "com.qq.e.comm.DownloadService";
    private static final String ASSET_PLUGIN_DIR = "qqe_plugin";
    private static final String ASSET_PLUGIN_NAME = "plugin.jar";
    /**
     * A non-empty value makes installAssetPlugin use its XOR copy instead of a plain copy.
     */
    private static final String ASSET_PLUGIN_XOR_KEY = "velsavio";

    public static String getADActivityName() {
        return AD_ACTIVITY;
    }

    public static String getDownLoadServiceName() {
        return DOWNLOAD_SERVICE;
    }

    public static String getAssetPluginDir() {
        return ASSET_PLUGIN_DIR;
    }

    public static String getAssetPluginName() {
        return ASSET_PLUGIN_NAME;
    }

    public static String getAssetPluginXorKey() {
        return ASSET_PLUGIN_XOR_KEY;
    }
}
