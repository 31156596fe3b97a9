/*
 * Creates and opens the single SQLite database that holds transfer records. getInstance lazily
 * builds one helper for the file Dataghost_default.db3, and the first time that file is opened,
 * onCreate builds the Record_File_Detail and Record_Event tables. The table names come from the
 * two static getters, so the DAO queries the same names used at creation. onUpgrade does nothing,
 * so the schema stays as version 1 builds it.
 */
package com.obtatec.dataghost.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.obtatec.dataghost.data.db.record.RecordEventColumns;
import com.obtatec.dataghost.data.db.record.RecordFileDetailColumns;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.Arrays;

public class DataghostDbHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper. onCreate runs only for a file with no stored version, and
     * raising this value calls onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 1;

    private static DataghostDbHelper sInstance = null;

    private static final Object LOG_TAG = "db";

    /**
     * Synchronized so that concurrent first calls still construct only one helper. Later calls
     * ignore their context argument.
     */
    public static synchronized DataghostDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataghostDbHelper(context, "Dataghost_default.db3", DATABASE_VERSION);
        }
        return sInstance;
    }

    private DataghostDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static String getRecordFileDetailTableName(){
        return "Record_File_Detail";
    }

    public static String getRecordEventTableName(){
        return "Record_Event";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        Logger.logTagged(LOG_TAG, "开始执行数据库创建过程，待创建版本为" + DATABASE_VERSION);
        createRecordFileDetailTable(db);
        createRecordEventTable(db);
        Logger.logTagged(LOG_TAG, "数据库创建成功，版本为" + DATABASE_VERSION);
    }

    /**
     * Builds a statement such as create table Record_Event (_id integer primary key autoincrement
     * , ...). The columns imei, ts and status are listed by name only, so SQLite gives them no
     * declared type and keeps each value as it was inserted.
     */
    private void createRecordEventTable(SQLiteDatabase db) {
        String createSql = "create table " + getRecordEventTableName() + " (" +
                BaseColumns._ID + " integer primary key autoincrement , " +
                CommonUtil.join(Arrays.asList(
                        RecordEventColumns.IMEI,
                        RecordEventColumns.TS,
                        RecordEventColumns.STATUS
                ),",")+ ")";
        db.execSQL(createSql);
    }

    /**
     * event_id links each row to a Record_Event _id but has no foreign key, so the DAO's
     * deleteEventsByImei removes these rows itself.
     */
    private void createRecordFileDetailTable(SQLiteDatabase db) {
        String createSql = "create table " + getRecordFileDetailTableName() + " (" +
                BaseColumns._ID + " integer primary key autoincrement , " +
                CommonUtil.join(Arrays.asList(
                        RecordFileDetailColumns.DATA_TYPE,
                        RecordFileDetailColumns.FILE_ID,
                        RecordFileDetailColumns.SIZE,
                        RecordFileDetailColumns.STATUS,
                        RecordFileDetailColumns.EVENT_ID
                ),",")+ ")";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {

    }
}
