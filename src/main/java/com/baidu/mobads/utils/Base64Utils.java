/*
 * Decodes Base64 text to bytes and reads them as UTF-8; malformed input throws
 * IllegalArgumentException.
 */
package com.baidu.mobads.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public String decodeStr(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
