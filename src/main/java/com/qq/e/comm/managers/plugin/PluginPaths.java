/*
 * Both files sit in the same private app directory, which getDir creates if it does not exist. PM
 * and the asset install both get their paths from here, so they always agree on where the plug-in
 * lives.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import java.io.File;

/** Where the installed ad plug-in and its record (version and MD5) live. */
public class PluginPaths {
    private static final String DIR = "qqe_plugin";
    private static final String PLUGIN = "plugin.jar";
    private static final String INFO = "plugin.info";

    public static File pluginFile(Context context) {
        return new File(context.getDir(DIR, Context.MODE_PRIVATE), PLUGIN);
    }

    public static File infoFile(Context context) {
        return new File(context.getDir(DIR, Context.MODE_PRIVATE), INFO);
    }
}
