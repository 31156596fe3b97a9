/*
 * Holds the column names of the Record_File_Detail table. DatabaseHelper creates that table from
 * every constant except _ID, because it writes the _id column into the SQL itself.
 */
package com.obtatec.dataghost.data.db.record;

/**
 * <p>
 * 描述：记录功能中，文件详情表的实体
 * </p>
 */

public class FileDetailTableColumns {

    public static final String _ID = "_id";
    public static final String DATA_TYPE = "data_type";
    public static final String FILE_ID = "file_id";
    public static final String EVENT_ID = "event_id";
    public static final String SIZE = "size";
    public static final String STATUS = "status";
}
