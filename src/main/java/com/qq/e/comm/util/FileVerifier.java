/*
 * Shared instance that compares two checksum strings, such as those from Md5Util.encode.
 */
package com.qq.e.comm.util;

public class FileVerifier {
    private static final FileVerifier INSTANCE = new FileVerifier();

    public static FileVerifier getInstance() {
        return INSTANCE;
    }

    /** True when both sums are given and equal, ignoring case. */
    public boolean verify(String expected, String actual) {
        // Example: "AB12" against "ab12" passes, which matches the lowercase hex of Md5Util; null
        // against null fails.
        return !StringUtil.isEmpty(expected) && !StringUtil.isEmpty(actual) && expected.equalsIgnoreCase(actual);
    }
}
