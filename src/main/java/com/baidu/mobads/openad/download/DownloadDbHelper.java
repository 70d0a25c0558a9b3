/*
 * Stores chunk progress in a SQLite table keyed by address, file path and chunk index, so that a
 * download can be resumed. insertRecords writes whole new rows once, and updateRecords later
 * rewrites only the downloaded count. getRecords reads one download's chunks back in index order
 * as ChunkRecord objects. The reading and writing methods are synchronized on this helper, so
 * calls from several download threads run one at a time.
 */
package com.baidu.mobads.openad.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Keeps the progress of each chunk of a download, so that it can go on where it stopped. */
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "chunks";

    public DownloadDbHelper(Context context) {
        // Database version 1. Because onUpgrade is empty, raising the version leaves the existing
        // table unchanged.
        super(context, "ad_downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key allows one row per chunk index for each pair of address and path.
        db.execSQL("CREATE TABLE " + TABLE + " (idx INTEGER, url TEXT, path TEXT, start INTEGER, end INTEGER,"
                + " downloaded INTEGER, PRIMARY KEY (url, path, idx))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized List<ChunkRecord> getRecords(String url, String path) {
        List<ChunkRecord> records = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT idx, start, end, downloaded FROM " + TABLE
                + " WHERE url = ? AND path = ? ORDER BY idx", new String[] {url, path});
        try {
            while (c.moveToNext()) {
                records.add(new ChunkRecord(c.getInt(0), url, path, c.getInt(1), c.getInt(2), c.getInt(3)));
            }
        } finally {
            c.close();
        }
        return records;
    }

    public boolean hasRecords(String url, String path) {
        return !getRecords(url, path).isEmpty();
    }

    public synchronized void updateRecords(List<ChunkRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (ChunkRecord r : records) {
            ContentValues values = new ContentValues();
            values.put("downloaded", r.getDownloaded());
            // Each record is its own update, with no transaction around the loop. A record with no
            // matching row changes nothing.
            db.update(TABLE, values, "url = ? AND path = ? AND idx = ?",
                    new String[] {r.getUrl(), r.getFilePath(), String.valueOf(r.getIndex())});
        }
    }

    public synchronized void insertRecords(List<ChunkRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (ChunkRecord r : records) {
            ContentValues values = new ContentValues();
            values.put("idx", r.getIndex());
            values.put("url", r.getUrl());
            values.put("path", r.getFilePath());
            values.put("start", r.getStart());
            values.put("end", r.getEnd());
            values.put("downloaded", r.getDownloaded());
            // A record whose address, path and index are already stored breaks the primary key.
            // SQLiteDatabase.insert then returns -1 rather than throwing, and the old row stays.
            db.insert(TABLE, null, values);
        }
    }
}
