package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;

public class IoUtils {
    /** The folder splash resources are kept in, ending with a separator. */
    public String getStoreagePath(Context context) {
        return StorageUtils.getDownloadPath(context);
    }

    public boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
