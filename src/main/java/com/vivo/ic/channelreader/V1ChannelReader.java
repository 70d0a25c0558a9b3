/*
 * Opens the APK read-only, finds the end record and returns its whole comment, decoded as UTF-8,
 * as the channel; any failure becomes a ChannalInfo holding the exception.
 */
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads the channel that a V1-signed APK carries as its ZIP comment. */
public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = ChannelReaderUtil.readEndOfCentralDirectory(file);
            // Offset 20 holds the unsigned 16-bit comment length, and the comment starts right
            // after the 22-byte fixed record; an empty comment gives an empty channel, which
            // isRight treats as not found.
            byte[] comment = new byte[eocd.getShort(20) & 0xFFFF];
            eocd.position(22);
            eocd.get(comment);
            return new ChannalInfo(new String(comment, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new ChannalInfo(e);
        }
    }
}
