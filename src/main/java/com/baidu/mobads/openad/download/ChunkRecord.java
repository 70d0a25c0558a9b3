/*
 * Holds, unchanged after construction, one chunk of a download: its index, source address and
 * target file, the byte range from start to end, and how many bytes of it have arrived.
 * DownloadDbHelper builds these from its rows and stores them back, writing only the downloaded
 * count on update.
 */
package com.baidu.mobads.openad.download;

/** How far one byte range of a download has come. */
public class ChunkRecord {
    private final int index;
    private final String url;
    private final String filePath;
    private final int start;
    private final int end;
    private final int downloaded;

    public ChunkRecord(int index, String url, String filePath, int start, int end, int downloaded) {
        this.index = index;
        this.url = url;
        this.filePath = filePath;
        this.start = start;
        this.end = end;
        this.downloaded = downloaded;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getDownloaded() {
        return downloaded;
    }
}
