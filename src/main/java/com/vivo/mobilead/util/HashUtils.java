package com.vivo.mobilead.util;

import com.vivo.mobilead.net.Md5;

public class HashUtils {

    public static String hash(String s) {
        return Md5.md5(s);
    }
}
