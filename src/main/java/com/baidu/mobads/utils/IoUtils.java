package com.baidu.mobads.utils;

import java.io.File;

public class IoUtils {
    public boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
