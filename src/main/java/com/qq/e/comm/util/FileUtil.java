/*
 * Copies a stream to a file, moves a file into place and closes resources quietly; failures are
 * logged and reported as false instead of thrown. renameTo falls back to copyTo when File.renameTo
 * fails, as it does across file systems, and both close through tryClose.
 */
package com.qq.e.comm.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies the stream to the file and closes the stream. */
    public static boolean copyTo(InputStream in, File to) {
        OutputStream out = null;
        try {
            // Creates the target, or truncates it if it exists.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            GDTLogger.e("copy failed: " + to, e);
            return false;
        } finally {
            // The input is closed even when the output could not be opened, so the caller hands
            // ownership of the stream to this method.
            tryClose(in);
            tryClose(out);
        }
    }

    /** Moves {@code from} to {@code to}, replacing it; copies and deletes where a rename fails. */
    public static boolean renameTo(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        // Clears the way for the rename, whose handling of an existing target varies by platform;
        // the result of the delete is ignored, so a missing target is fine.
        to.delete();
        if (from.renameTo(to)) {
            return true;
        }
        try {
            // Fallback: copy, then delete the source; && skips the delete when the copy fails, so
            // the source survives. The IOException caught here is a source that cannot be opened.
            return copyTo(new FileInputStream(from), to) && from.delete();
        } catch (IOException e) {
            GDTLogger.e("rename failed: " + from, e);
            return false;
        }
    }

    public static void tryClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A failed close is logged and swallowed.
                GDTLogger.w("close failed", e);
            }
        }
    }
}
