package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理单例，写操作在后台线程执行
 */
public class DbManager {
    static private volatile DbManager instance = null;

    private HandlerThread workerThread;
    private Handler workerHandler;
    private DatabaseHelper dbHelper;//数据库帮助类
    private SQLiteDatabase database;//数据库
    private AtomicInteger refCount = new AtomicInteger();


    private Cursor buildQueryCursor(SQLiteDatabase db) {
        StringBuffer where = new StringBuffer();
        where.append(StringDecoder2.decode("", "")).append(StringDecoder2.decode("", ""));
        return db.query(StringDecoder2.decode("", ""), null, where.toString(),
                null, null, null, null);
    }


    /**
     * 获取单例
     */
    static public DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }

        }
        return instance;
    }

    /**
     * 打开数据库
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            return null;
        }
        // 请求打开数据库，引用计数增加；如果引用计数为1表明此时数据库关闭，则进行真实的打开操作
        if (refCount.incrementAndGet() == 1) {
            // Opening new connection
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // 打开失败时撤回计数，下次请求仍进行真实的打开操作
                refCount.decrementAndGet();
                throw e;
            }
        }

        return database;
    }

    private ContentValues toValues(CacheRecord entry) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder2.decode("", ""), entry.getCacheKey());
        values.put(StringDecoder2.decode("", ""), entry.getType());
        values.put(StringDecoder2.decode("", ""), entry.getTimestamp());
        values.put(StringDecoder2.decode("", ""), entry.getState());
        values.put(StringDecoder2.decode("", ""), entry.getValue());
        values.put(StringDecoder2.decode("", ""), entry.getExtraData());
        values.put(StringDecoder2.decode("", ""), entry.getExtraInfo());
        values.put(StringDecoder2.decode("", ""), entry.getRetryCount());
        values.put(StringDecoder2.decode("", ""), entry.getFlags());
        if (!TextUtils.isEmpty(entry.getExtraTag())) {
            values.put(StringDecoder2.decode("", ""), entry.getExtraTag());
        }
        return values;
    }

    /**
     * 关闭数据库
     */
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            return;
        }

        if (database == null) {
            VADLog.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            return;
        }

        // 请求关闭数据库，引用计数减一；根据计数决定是否真实关闭
        if (refCount.decrementAndGet() == 0) {
            database.close();
            this.database = null;
        }
    }

    /**
     * 初始化数据库
     */
    synchronized public void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        // 初始化后台线程执行队列
        workerThread = new HandlerThread(StringDecoder2.decode("", ""));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public void insertEntry(final CacheRecord record) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (record == null) {
                    return;
                }

                try {
                    VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + record.getCacheKey() + StringDecoder2.decode("", "")
                            + record.getValue() + StringDecoder2.decode("", "") + record.getExtraTag());
                    SQLiteDatabase db = openDatabase();
                    long rowId = db.insert(StringDecoder2.decode("", ""), null, toValues(record));
                    record.setRowId(rowId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * 查询方式
     */
    public List<CacheRecord> queryAll() {

        final List<CacheRecord> retList = new ArrayList<CacheRecord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            cursor = buildQueryCursor(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndexOrThrow(StringDecoder2.decode("", ""));
                    int state = cursor.getInt(index);
                    state = (state < 0) ? 5 : state;

                    long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    String ck = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));

                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    String extraData = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    String extraInfo = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    String extraTag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    int extraRetryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    int flags = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decode("", "")));
                    CacheRecord record;

                    record = new CacheRecord(ck, value, timestamp, type, state, rowId);
                    record.setExtraData(extraData);
                    record.setExtraInfo(extraInfo);
                    record.setExtraTag(extraTag);
                    record.setRetryCount(extraRetryCount);
                    record.setFlags(flags);
                    retList.add(record);
                }
            } else {
                VADLog.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase();
        }
        VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + retList.size());
        return retList;
    }

    public void updateEntry(final CacheRecord record) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (record == null) {
                    return;
                }
                try {
                    VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + record.getCacheKey() + StringDecoder2.decode("", "")
                            + record.getValue() + StringDecoder2.decode("", "") + record.getRowId() + StringDecoder2.decode("", "") + record.getState());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.decode("", ""), record.getState());
                    String selection = StringDecoder2.decode("", "") + record.getRowId();
                    int count = db.update(StringDecoder2.decode("", ""), values, selection, null);
                    VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + record.getRowId() + StringDecoder2.decode("", "") + (count > 0));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    public void deleteEntry(final CacheRecord record) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (record == null) {
                    return;
                }

                try {
                    VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + record.getCacheKey() + StringDecoder2.decode("", "")
                            + record.getValue() + StringDecoder2.decode("", "") + record.getRowId() + StringDecoder2.decode("", "") + record.getState());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.decode("", ""), 2);
                    String selection = StringDecoder2.decode("", "") + record.getRowId();
                    int count = db.delete(StringDecoder2.decode("", ""), selection, null);
                    VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + record.getRowId() + StringDecoder2.decode("", "") + (count > 0));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });
    }

}
