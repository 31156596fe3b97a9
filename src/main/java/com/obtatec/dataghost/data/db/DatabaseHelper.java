/*
 * Provides one shared SQLiteOpenHelper for the Dataghost_default.db3 database and creates its two
 * record tables. The first getInstance call builds the helper, and later calls reuse it. The
 * platform calls onCreate only when the database file does not yet exist. onCreate builds the
 * file-detail table first and then the event table, each from the constants of its column class.
 */
package com.obtatec.dataghost.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.dataghost.data.db.record.EventTableColumns;
import com.obtatec.dataghost.data.db.record.FileDetailTableColumns;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 文件描述: 数据库管理
 * </p>
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance = null;
    /**
     * Raising this value makes the platform call onUpgrade on an existing database instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static final Object DB_TAG = "db";

    /**
     * Synchronized so that concurrent first calls build only one helper. Any context passed after
     * the first call is ignored, so the helper keeps the context it was first given.
     */
    public static synchronized DatabaseHelper getInstance(Context contex) {
        if (instance == null) {
            instance = new DatabaseHelper(contex, "Dataghost_default.db3", DATABASE_VERSION);
        }
        return instance;
    }

    private DatabaseHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    public static String getRecordFileDetailTableName() {
        return "Record_File_Detail";
    }

    public static String getEventTableName() {
        return "Record_Event";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creatTables(db);
    }

    private void creatTables(SQLiteDatabase db) {
        LogUtil.w(DB_TAG, "开始执行数据库创建过程，待创建版本为" + DATABASE_VERSION);
        createFileDetailTable(db);
        createEventTable(db);
        LogUtil.w(DB_TAG, "数据库创建成功，版本为" + DATABASE_VERSION);
    }

    private void createEventTable(SQLiteDatabase db) {
        final List<String> columns = Arrays.asList(
                EventTableColumns.IMEI, EventTableColumns.TS, EventTableColumns.STATUS);
        // Each table gets an auto-incrementing integer _id key followed by the listed columns.
        // Those columns have no declared type, so SQLite accepts any value in them.
        String createSql = "create table " + getEventTableName() + " (_id integer primary key autoincrement , "
                + CommonUtil.buildStringWithToken(columns, ",") + ")";
        db.execSQL(createSql);

    }

    private void createFileDetailTable(SQLiteDatabase db) {
        final List<String> columns = Arrays.asList(
                FileDetailTableColumns.DATA_TYPE, FileDetailTableColumns.FILE_ID,
                FileDetailTableColumns.SIZE, FileDetailTableColumns.STATUS,
                FileDetailTableColumns.EVENT_ID);

        String createSql = "create table " + getRecordFileDetailTableName()
                + " (_id integer primary key autoincrement , "
                + CommonUtil.buildStringWithToken(columns, ",") + ")";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
