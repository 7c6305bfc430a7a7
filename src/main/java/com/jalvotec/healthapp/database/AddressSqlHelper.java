/*
 * SQLiteOpenHelper with empty create and upgrade callbacks, so a version bump only records the new
 * version without changing the schema; name, factory and version all come from the caller.
 */
package com.jalvotec.healthapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地址数据库（MyHealthApp.initDataBase 打开它；目前没有表）。
 */
public class AddressSqlHelper extends SQLiteOpenHelper {

    public AddressSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
