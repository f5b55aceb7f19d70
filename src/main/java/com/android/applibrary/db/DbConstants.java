/*
 * Names for the local SQLite database and its poi table, shared by the CREATE TABLE in DbManager
 * and by any query on the table.
 */
package com.android.applibrary.db;

/**
 * 本地数据库的表名和列名
 */
public class DbConstants {
    public static final String DB_NAME = "app.db";
    /**
     * Changing the version makes SQLiteOpenHelper call DbManager.onUpgrade.
     */
    public static final int DB_VERSION = 1;

    /** 常用地点 (家 3, 常用 2, 公司 4) */
    public static final String POI_TABLE_NAME = "poi";
    public static final String POI_ID = "poi_id";
    public static final String POI_TYPE = "poi_type";
    public static final String POI_TITLE = "poi_title";
    public static final String POI_ADDRESS = "poi_address";
    public static final String POI_LAT = "poi_lat";
    public static final String POI_LON = "poi_lon";
    public static final String POI_STATUS = "poi_status";
}
