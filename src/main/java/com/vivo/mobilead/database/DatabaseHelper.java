package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.util.VADLog;

/**
 * 数据库帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoder2.decode("", ""));
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder2.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
            VADLog.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(StringDecoder2.decode("", ""));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VADLog.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        try {
            // 创建数据表
            createTables(db);
        } catch (Exception e) {
            e.printStackTrace();
            // 当获取异常时记录日志
            VADLog.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + oldVersion + StringDecoder2.decode("", "") + newVersion);
        // 数据库版本高于当前版本则重新创建
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + oldVersion + StringDecoder2.decode("", "") + newVersion);
        // 当前版本高于数据库则重新创建
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
