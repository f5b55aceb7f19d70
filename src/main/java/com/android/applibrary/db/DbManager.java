/*
 * SQLiteOpenHelper singleton for app.db: onCreate makes the poi table once, and insertOrUpdate
 * writes a row keyed by columns the caller chooses. The table has no primary key, so
 * insertOrUpdate is what keeps one row per key.
 */
package com.android.applibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 本地数据库
 */
public class DbManager extends SQLiteOpenHelper {
    private static DbManager instance;

    private DbManager(Context context) {
        super(context, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding an activity.
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DbConstants.POI_TABLE_NAME + " ("
                + DbConstants.POI_ID + " TEXT, "
                + DbConstants.POI_TYPE + " INTEGER, "
                + DbConstants.POI_TITLE + " TEXT, "
                + DbConstants.POI_ADDRESS + " TEXT, "
                + DbConstants.POI_LAT + " REAL, "
                + DbConstants.POI_LON + " REAL, "
                + DbConstants.POI_STATUS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Updates the rows where each where column equals its argument, the conditions joined by
     * logic ("and" / "or"); inserts the values when no row matches.
     */
    public void insertOrUpdate(String table, String[] whereColumns, String[] whereArgs, String logic, ContentValues values) {
        // Builds one "column=?" per column. For example, {poi_id, poi_type} with logic "and" gives
        // "poi_id=? and poi_type=?". The placeholders are bound to whereArgs in order, so both
        // arrays must be the same length.
        String[] conditions = new String[whereColumns.length];
        for (int i = 0; i < whereColumns.length; i++) {
            conditions[i] = whereColumns[i] + "=?";
        }
        SQLiteDatabase db = getWritableDatabase();
        // The update and the insert are separate statements with no transaction. An empty
        // whereColumns gives an empty where clause, which updates every row.
        if (db.update(table, values, TextUtils.join(" " + logic + " ", conditions), whereArgs) == 0) {
            db.insert(table, null, values);
        }
    }
}
