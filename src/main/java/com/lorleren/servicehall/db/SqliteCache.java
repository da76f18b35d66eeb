/*
 * Opens a local SQLite database through xUtils DbUtils.
 */
package com.lorleren.servicehall.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 本地 SQLite 缓存
 */
public class SqliteCache {

    public static String YOUFEN_CACHE = "youfen_cache.db";//有粉缓存库

    /**
     * Returns DbUtils for the named database file.
     */
    public static DbUtils getDBUtils(Context context, String dbName) {
        return DbUtils.create(context, dbName);
    }
}
