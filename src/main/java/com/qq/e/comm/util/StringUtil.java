/*
 * Small string helpers: an emptiness test, an integer parse with a fallback, and reading or
 * writing a whole file as UTF-8.
 */
package com.qq.e.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int parseInteger(String s, int def) {
        try {
            // null, "", "12a" and values beyond the int range all yield def, because
            // Integer.parseInt throws NumberFormatException for each.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file's length when it is opened.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int read = in.read(data, n, data.length - n);
                // Stops early if the file has shrunk; n counts the bytes actually read, so the
                // string covers only those.
                if (read < 0) {
                    break;
                }
                n += read;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public static void writeTo(String text, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // FileOutputStream has already truncated the file, so the text replaces the old
            // content.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
