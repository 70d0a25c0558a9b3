/*
 * Tries the signing-block reader first and falls back to the ZIP comment, so an APK that has both
 * reports the signing-block channel. Both readers depend on readEndOfCentralDirectory, which scans
 * the file's tail backwards for the ZIP end record.
 */
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds where an APK carries its channel: in its APK Signing Block (V2) or its ZIP comment (V1). */
public class ChannelReaderUtil {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    /** 2 when the signing block holds the channel, 1 when the ZIP comment does, -1 when neither. */
    public static int getMode(File apk, String packageName) {
        // Each check opens and scans the file again.
        if (V2ChannelReader.readChannel(apk, packageName).isRight()) {
            return 2;
        }
        if (V1ChannelReader.readChannel(apk, packageName).isRight()) {
            return 1;
        }
        return -1;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannel(apk, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apk, packageName);
    }

    /** The end-of-central-directory record with its comment, little-endian, positioned at its start. */
    static ByteBuffer readEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The record is 22 bytes plus a comment of at most 65535 bytes, so at most the last 65557
        // bytes are searched; a shorter file is read whole.
        int tail = (int) Math.min(length, EOCD_SIZE + 0xFFFF);
        byte[] bytes = new byte[tail];
        file.seek(length - tail);
        file.readFully(bytes);
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Scans backwards from the last possible start. A match needs the signature and a comment
        // length (at offset 20) that ends exactly at the end of the file. Example: with a 10-byte
        // comment the record starts at tail − 32, and 22 + 10 reaches tail.
        for (int pos = tail - EOCD_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) == EOCD_SIGNATURE && pos + EOCD_SIZE + (buffer.getShort(pos + 20) & 0xFFFF) == tail) {
                buffer.position(pos);
                // slice makes offset 0 the start of the record, so callers read fields at fixed
                // offsets such as 16 and 20; the byte order must be set again because slice resets
                // it to big-endian.
                return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        // The readers turn this into a ChannalInfo that holds the exception.
        throw new IOException("no end of central directory in " + file);
    }
}
