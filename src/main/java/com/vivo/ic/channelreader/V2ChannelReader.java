/*
 * Gets the central directory's offset from the end record, reads the 24-byte footer before it and
 * checks the magic and size, then walks the pairs looking for CHANNEL_ID and returns that value as
 * UTF-8. A missing pair gives a ChannalInfo with a null channel; any error, a bad magic or size
 * included, gives one that holds the exception.
 */
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that a V2-signed APK carries as one ID-value pair of its APK Signing Block, the block that sits
 * just before the central directory: size, pairs (length, ID, value), size again and the block's magic.
 */
public class V2ChannelReader {
    /**
     * Compared with the 4-byte little-endian ID read from each pair.
     */
    static final int CHANNEL_ID = 0x43484e4c;
    private static final String MAGIC = "APK Sig Block 42";

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // Offset 16 of the end record is the central directory's start, an unsigned 32-bit
            // value masked into a long so that offsets past 2 GB stay positive.
            long centralDirectory = ChannelReaderUtil.readEndOfCentralDirectory(file).getInt(16) & 0xFFFFFFFFL;
            byte[] footer = new byte[24];
            file.seek(centralDirectory - 24);
            file.readFully(footer);
            ByteBuffer buffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            // The footer is the 8-byte block size followed by the 16-byte magic, which is checked
            // first.
            if (!MAGIC.equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                throw new IOException("no APK Signing Block");
            }
            // The size excludes the leading size field, so the pairs start exactly at
            // centralDirectory − blockSize and run for blockSize − 24 bytes, stopping before the
            // footer. Example: blockSize 4120 with the directory at 100000 reads 4096 pair bytes
            // from 95880.
            long blockSize = buffer.getLong(0);
            // Rejects a size too small to hold the footer, or one that would put the leading
            // 8-byte size field before the start of the file.
            if (blockSize < 24 || blockSize > centralDirectory - 8) {
                throw new IOException("bad APK Signing Block size " + blockSize);
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(centralDirectory - blockSize);
            file.readFully(pairs);
            buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            // A pair header needs at least 12 bytes: an 8-byte length and a 4-byte ID.
            while (buffer.remaining() >= 12) {
                int length = (int) buffer.getLong();
                // The length covers the ID and the value but not itself, so the next pair begins
                // length bytes from here and the value is length − 4 bytes long.
                int next = buffer.position() + length;
                if (buffer.getInt() == CHANNEL_ID) {
                    return new ChannalInfo(new String(pairs, buffer.position(), length - 4, StandardCharsets.UTF_8));
                }
                buffer.position(next);
            }
            // No channel pair is not an error, but isRight is false for this result.
            return new ChannalInfo((String) null);
        } catch (Exception e) {
            return new ChannalInfo(e);
        }
    }
}
