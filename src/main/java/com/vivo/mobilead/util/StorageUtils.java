/*
 * getTempDir returns the app's internal files folder, taken from BaseLib's context.
 */
package com.vivo.mobilead.util;

import com.vivo.ic.BaseLib;

import java.io.File;

public class StorageUtils {

    /** Where a download is written before it is renamed into the cache. */
    public static File getTempDir() {
        return BaseLib.getContext().getFilesDir();
    }
}
