/*
 * Implements the record store on the one writable database from DataghostDbHelper, which is opened
 * when the singleton is built. Entries become ContentValues: RecordStatus is stored as an integer
 * code (Nil -1, STR_PRE 0, STR_FIN 1) and data types as their toString text, and rows read back
 * are decoded the reverse way. Each batch write runs in a transaction that commits only if the
 * whole loop finishes. Failures are logged; inserts and reads return null, while updates and
 * deletes give no sign. Inserted detail entries get their row id set, so later updates, which
 * match on _id, can find them.
 */
package com.obtatec.dataghost.data.db.record;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.DataghostDbHelper;
import com.obtatec.dataghost.data.db.record.entity.RecordEventEntry;
import com.obtatec.dataghost.data.db.record.entity.RecordFileDetailEntry;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordDaoImpl implements RecordDao {

    /**
     * Integer codes kept in the status column of both tables. statusToCode and codeToStatus
     * convert between these codes and RecordStatus.
     */
    private static final int NIL_CODE = -1;
    private static final int STR_PRE_CODE = 0;
    private static final int STR_FIN_CODE = 1;

    private static RecordDaoImpl sInstance = null;

    /**
     * Created on the first call. The constructor opens the database, so the app context from
     * DataGhostApp must be available by then.
     */
    public static RecordDaoImpl getInstance() {
        if (sInstance == null) {
            sInstance = new RecordDaoImpl();
        }
        return sInstance;
    }
    /**
     * Shared by every method in this class and never closed here.
     */
    private SQLiteDatabase db;

    private RecordDaoImpl() {
        db = DataghostDbHelper.getInstance(DataGhostApp.getAppContext()).getWritableDatabase();
    }

    @Override
    public Map<RecordStatus, Map<DataType, Long>>  countFilesByStatus(long event_id, RecordStatus... recordStatus) {
        Map<RecordStatus, Map<DataType, Long>> recordStatusMapMap = new HashMap<>();
        for (RecordStatus status : recordStatus) {
            Map<DataType, Long> dataTypeLongMap = countFilesByStatus(event_id, status);
            recordStatusMapMap.put(status, dataTypeLongMap);
        }
        return recordStatusMapMap;
    }

    @Override
    public Map<DataType, Long> countFilesByStatus(long event_id, RecordStatus status) {
        Cursor cursor = null;
        Map<DataType, Long> dataTypeLongMap = new HashMap<>();
        try {
            String fileDeatailTableName = DataghostDbHelper.getRecordFileDetailTableName();
            // Status and event id are numbers and are written straight into the SQL. For example,
            // STR_FIN and event 7 give where status =1 and event_id =7.
            cursor =  db.rawQuery("select " +
                            RecordFileDetailColumns.DATA_TYPE + "," +
                            "COUNT(*)" +" from " + fileDeatailTableName
                            +" where " + RecordFileDetailColumns.STATUS +" ="+statusToCode(status)
                            +" and "+  RecordFileDetailColumns.EVENT_ID + " ="+event_id
                            +" group by " + RecordFileDetailColumns.DATA_TYPE ,
                    null);
            while (cursor!=null && cursor.moveToNext()){
                String dataType = cursor.getString(cursor.getColumnIndex(RecordFileDetailColumns.DATA_TYPE));
                // SQLite names an unaliased result column by its expression text, so the count is
                // read back under COUNT(*).
                long total = cursor.getLong(cursor.getColumnIndex("COUNT(*)"));
                // A stored type text that matches no DataType puts its count under a null key, so
                // counts for several unmatched texts overwrite one another.
                dataTypeLongMap.put(toDataType(dataType), total);
            }
        } catch (Exception e) {
            Logger.e(e);
        }finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception cursor_exception) {
                    Logger.log("游标关闭失败");
                    Logger.e(cursor_exception);
                }
            }
        }
        return dataTypeLongMap;
    }

    /**
     * Compares the stored text with each DataType's toString in turn and returns the first match,
     * or null when none matches. The text itself must not be null.
     */
    private DataType toDataType(String dataTypeStr) {
        if (dataTypeStr.equals(DataType.APP.toString())) {
            return DataType.APP;
        } else if (dataTypeStr.equals(DataType.CALENDAR.toString())) {
            return DataType.CALENDAR;
        } else if (dataTypeStr.equals(DataType.CALL.toString())) {
            return DataType.CALL;
        } else if (dataTypeStr.equals(DataType.CALLS_RINGTONE.toString())) {
            return DataType.CALLS_RINGTONE;
        } else if (dataTypeStr.equals(DataType.CONTACT.toString())) {
            return DataType.CONTACT;
        } else if (dataTypeStr.equals(DataType.DOC.toString())) {
            return DataType.DOC;
        } else if (dataTypeStr.equals(DataType.File.toString())) {
            return DataType.File;
        } else if (dataTypeStr.equals(DataType.IMAGE.toString())) {
            return DataType.IMAGE;
        } else if (dataTypeStr.equals(DataType.MUSIC.toString())) {
            return DataType.MUSIC;
        } else if (dataTypeStr.equals(DataType.RINGTONE.toString())) {
            return DataType.RINGTONE;
        } else if (dataTypeStr.equals(DataType.SMS.toString())) {
            return DataType.SMS;
        } else if (dataTypeStr.equals(DataType.SMS_RINGTONE.toString())) {
            return DataType.SMS_RINGTONE;
        } else if (dataTypeStr.equals(DataType.VIDEO.toString())) {
            return DataType.VIDEO;
        } else if (dataTypeStr.equals(DataType.WIFI.toString())) {
            return DataType.WIFI;
        } else if (dataTypeStr.equals(DataType.OWNAPP.toString())) {
            return DataType.OWNAPP;
        }else if (dataTypeStr.equals(DataType.PRIVATE_OWNAPP.toString())) {
            return DataType.PRIVATE_OWNAPP;
        }else if (dataTypeStr.equals(DataType.PRIVATE_CONTACT.toString())) {
            return DataType.PRIVATE_CONTACT;
        }else if (dataTypeStr.equals(DataType.PRIVATE_SMS.toString())) {
            return DataType.PRIVATE_SMS;
        }else if (dataTypeStr.equals(DataType.PRIVATE_CALL.toString())) {
            return DataType.PRIVATE_CALL;
        }else if (dataTypeStr.equals(DataType.PRIVATE_IMAGE.toString())) {
            return DataType.PRIVATE_IMAGE;
        }else if (dataTypeStr.equals(DataType.PRIVATE_FILE.toString())) {
            return DataType.PRIVATE_FILE;
        }else if (dataTypeStr.equals(DataType.PRIVATE_APP_LIST.toString())) {
            return DataType.PRIVATE_APP_LIST;
        }else if (dataTypeStr.equals(DataType.PRIVATE_APP_DATA.toString())) {
            return DataType.PRIVATE_APP_DATA;
        }else if (dataTypeStr.equals(DataType.PRIVATE_APP.toString())) {
            return DataType.PRIVATE_APP;
        }
        return null;
    }

    @Override
    public void updateFileDetails(RecordFileDetailEntry... detail) {
        updateFileDetails(Arrays.asList(detail));
    }

    @Override
    public void updateFileDetails(List<RecordFileDetailEntry> detail) {
        try {
            db.beginTransaction();
            for (RecordFileDetailEntry d : detail) {
                //遍历更新 file detail 表里面相关联的信息
                ContentValues values = toContentValues(d);
                db.update(DataghostDbHelper.getRecordFileDetailTableName(), values,
                        BaseColumns._ID + " = " + d.getId(), null);
            }
            // Reached only if no entry threw. endTransaction then commits; otherwise it rolls
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    /**
     * Status is stored as its code and the data type as its toString text, the forms the queries
     * in this class filter on. A null data type or status throws.
     */
    private ContentValues toContentValues(RecordFileDetailEntry d) {
        ContentValues values = new ContentValues();
        values.put(RecordFileDetailColumns.DATA_TYPE, d.getDataType().toString());
        values.put(RecordFileDetailColumns.FILE_ID, d.getItemId());
        values.put(RecordFileDetailColumns.EVENT_ID, d.getEventId());
        values.put(RecordFileDetailColumns.SIZE, d.getSize());
        values.put(RecordFileDetailColumns.STATUS, statusToCode(d.getStatus()));
        return values;
    }

    @Override
    public List<RecordFileDetailEntry> insertFileDetails(RecordFileDetailEntry... detail) {
        return insertFileDetails(Arrays.asList(detail));
    }

    @Override
    public List<RecordFileDetailEntry> insertFileDetails(List<RecordFileDetailEntry> detail) {
        try {
            db.beginTransaction();
            for (RecordFileDetailEntry d : detail) {
                ContentValues values = toContentValues(d);
                long detailId = db.insert(DataghostDbHelper.getRecordFileDetailTableName(), null, values);
                d.setId(detailId);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return detail;
    }


    @Override
    @Deprecated
    public void removeFileDetails(RecordFileDetailEntry... details) {
        // Always throws. Rows are removed only through deleteEventsByImei or clearAll.
        throw new NoSuchMethodError();
    }

    @Override
    public void deleteEventsByImei(String oldPhoneImei) {
        // The events are read before the transaction opens. If that read fails it returns null,
        // the loop below throws, and nothing is deleted.
        List<RecordEventEntry> eventEntryList = getEventsByImei(oldPhoneImei);
        try {
            db.beginTransaction();
            // File detail rows and the event rows for this IMEI are deleted together.
            for (RecordEventEntry eventEntry : eventEntryList) {
                db.delete(DataghostDbHelper.getRecordFileDetailTableName(),
                        RecordFileDetailColumns.EVENT_ID+"="+eventEntry.getId(),null);
                db.delete(DataghostDbHelper.getRecordEventTableName(),
                        BaseColumns._ID+"="+eventEntry.getId(),null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
        }finally {
            try {
                if (db!=null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    // Maps a status to the integer stored in the status column
    private int statusToCode(RecordStatus status) {
        switch (status) {
            case STR_FIN:
                return STR_FIN_CODE;
            case Nil:
                return NIL_CODE;
            case STR_PRE:
                return STR_PRE_CODE;
            // Not reached by the three current constants. A constant added to RecordStatus would
            // be stored as STR_PRE.
            default:
                return STR_PRE_CODE;
        }
    }

    /**
     * Reverses statusToCode. Any unknown code reads back as Nil; for example, 5 gives Nil.
     */
    private RecordStatus codeToStatus(int code) {
        switch (code) {
            case STR_FIN_CODE:
                return RecordStatus.STR_FIN;
            case STR_PRE_CODE:
                return RecordStatus.STR_PRE;
            case NIL_CODE:
                return RecordStatus.Nil;
            default:
                return RecordStatus.Nil;
        }
    }

    @Override
    public List<Long> insertEvents(List<RecordEventEntry> events) {
        List<Long> eventIds = new ArrayList<>();
        try {
            db.beginTransaction();
            for (RecordEventEntry event : events) {
                ContentValues values = new ContentValues();
                values.put(RecordEventColumns.IMEI, event.getImei());
                values.put(RecordEventColumns.TS, event.getCreateTime());
                values.put(RecordEventColumns.STATUS, statusToCode(event.getStatus()));
                long detailId = db.insert(DataghostDbHelper.getRecordEventTableName(), null, values);
                eventIds.add(detailId);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return eventIds;
    }

    @Override
    public Long insertEvent(RecordEventEntry event) {
        ArrayList<RecordEventEntry> list = new ArrayList<>();
        list.add(event);
        List<Long> ids = insertEvents(list);
        // Null when the batch failed. Otherwise it is the single id, which may be -1 for a
        // rejected row.
        return ids==null?null:ids.get(0);
    }

    @Override
    public List<RecordEventEntry> getEventsByImei(String targetPhoneImei) {
        ArrayList<RecordEventEntry> eventEntryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = DataghostDbHelper.getRecordEventTableName();
            // The IMEI is bound as a selection argument, so it is compared as a value rather than
            // spliced into the SQL.
            cursor = db.query(tableName, null,
                    RecordEventColumns.IMEI + " =? ",
                    new String[] {targetPhoneImei}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // ID is _id, the autoincrement key the helper created.
                long id = cursor.getLong(cursor.getColumnIndex(RecordEventColumns.ID));
                String imei = cursor.getString(cursor.getColumnIndex(RecordEventColumns.IMEI));
                RecordStatus status = codeToStatus(cursor.getInt(cursor.getColumnIndex(RecordEventColumns.STATUS)));
                long ts = cursor.getLong(cursor.getColumnIndex(RecordEventColumns.TS));
                RecordEventEntry eventEntry = new RecordEventEntry();
                eventEntry.setId(id);
                eventEntry.setImei(imei);
                eventEntry.setStatus(status);
                eventEntry.setCreateTime(ts);
                eventEntryList.add(eventEntry);
            }
        } catch (Exception e) {
            Logger.e(e);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception cursor_exception) {
                    Logger.log("游标关闭失败");
                    Logger.e(cursor_exception);
                }
            }
        }
        return eventEntryList;
    }

    @Override
    public Map<RecordStatus, List<RecordFileDetailEntry>>
    getFileDetailsByStatus(long event_id, DataType dataType, RecordStatus... recordStatuses) {
        Map<RecordStatus, List<RecordFileDetailEntry>> recordStatusMapMap = new HashMap<>();
        for (RecordStatus status : recordStatuses) {
            List<RecordFileDetailEntry> detailEntryList = getFileDetails(event_id, dataType, status);
            recordStatusMapMap.put(status, detailEntryList);
        }
        return recordStatusMapMap;
    }

    @Override
    public List<RecordFileDetailEntry> getFileDetails(long event_id, DataType dataType, RecordStatus recordStatus) {
        ArrayList<RecordFileDetailEntry> detailEntryList = new ArrayList<>();
        String tableName = DataghostDbHelper.getRecordFileDetailTableName();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null,
                    RecordFileDetailColumns.EVENT_ID +" = "+event_id
                            +" and "+ RecordFileDetailColumns.DATA_TYPE + " = ?"
                            +" and "+RecordFileDetailColumns.STATUS+" ="+statusToCode(recordStatus),
                    new String[] {dataType.toString()}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                long detail_id = cursor.getLong(cursor.getColumnIndex(RecordFileDetailColumns.ID));
                long event_id_result = cursor.getLong(cursor.getColumnIndex(RecordFileDetailColumns.EVENT_ID));
                String file_id = cursor.getString(cursor.getColumnIndex(RecordFileDetailColumns.FILE_ID));
                long size = cursor.getLong(cursor.getColumnIndex(RecordFileDetailColumns.SIZE));
                RecordFileDetailEntry detailEntry = new RecordFileDetailEntry();
                detailEntry.setId(detail_id);
                // Data type and status are not read from the row. The query matched them exactly,
                // so the arguments are used instead.
                detailEntry.setDataType(dataType);
                detailEntry.setStatus(recordStatus);
                detailEntry.setItemId(file_id);
                detailEntry.setSize(size);
                detailEntry.setEventId(event_id_result);
                detailEntryList.add(detailEntry);
            }
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception cursor_exception) {
                    Logger.log("游标关闭失败");
                    Logger.e(cursor_exception);
                }
            }
        }
        return detailEntryList;
    }

    @Override
    public void updateEvents(List<RecordEventEntry> events) {
        try {
            db.beginTransaction();
            for (RecordEventEntry event : events) {
                ContentValues values = new ContentValues();
                values.put(RecordEventColumns.IMEI, event.getImei());
                values.put(RecordEventColumns.TS, event.getCreateTime());
                values.put(RecordEventColumns.STATUS, statusToCode(event.getStatus()));
                db.update(DataghostDbHelper.getRecordEventTableName(), values,
                        BaseColumns._ID + " = " + event.getId(), null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public void updateEvent(RecordEventEntry detail) {
        List<RecordEventEntry> list = new ArrayList<>();
        list.add(detail);
        updateEvents(list);
    }

    @Override
    public void clearAll(){
        db.delete(DataghostDbHelper.getRecordEventTableName(),null,null);
        db.delete(DataghostDbHelper.getRecordFileDetailTableName(),null,null);
    }
}
