/*
 * Computes a file's MD5 by streaming it through MessageDigest in 4 KB chunks, then renders the
 * 16-byte digest as 32 lowercase hex digits.
 */
package com.qq.e.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {

    /** The hex MD5 of the file, or null where it can't be read. */
    public static String encode(File file) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            return byteArrayToHexString(md5.digest());
        } catch (Exception e) {
            GDTLogger.e("md5 failed: " + file, e);
            return null;
        } finally {
            FileUtil.tryClose(in);
        }
    }

    public static String byteArrayToHexString(byte[] bytes) {
        // Two hex characters per byte.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Example: byte 0xA5 (-91) gives a high nibble of 10, written as 'a', and a low nibble
            // of 5, so "a5"; the mask drops the sign bits that the shift copies in.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
