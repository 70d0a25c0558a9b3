/*
 * Gives the app's private files folder with a trailing separator, so a file name can be appended
 * directly.
 */
package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The folder downloads go to, ending with a separator. */
    public static String getDownloadPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
