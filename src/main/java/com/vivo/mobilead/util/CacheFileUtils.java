/*
 * getCacheDir gives the absolute path of the app's cache folder from BaseLib's context,
 * ensureCacheDir creates it when it is absent, and deleteFile removes a file or a whole folder
 * tree.
 */
package com.vivo.mobilead.util;

import com.vivo.ic.BaseLib;

import java.io.File;

/** The folder of the ad material cache: the app's cache folder (no file names a folder of its own). */
public class CacheFileUtils {

    public static String getCacheDir() {
        return BaseLib.getContext().getCacheDir().getAbsolutePath();
    }

    /** The folder that an older version kept its cache in; no file names it. */
    public static String getOldCacheDir() {
        return "";
    }

    public static void ensureCacheDir() {
        new File(getCacheDir()).mkdirs();
    }

    public static void deleteFile(File file) {
        // Children go first because File.delete fails on a folder that still has entries;
        // listFiles returns null for a plain file, which is then simply deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
