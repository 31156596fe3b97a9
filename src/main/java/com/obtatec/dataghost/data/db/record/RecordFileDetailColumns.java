/*
 * Column names of the Record_File_Detail table. event_id holds the _id of the owning Record_Event
 * row.
 */
package com.obtatec.dataghost.data.db.record;

public class RecordFileDetailColumns {
    public static final String ID = "_id";
    public static final String DATA_TYPE= "data_type";
    public static final String FILE_ID = "file_id";
    public static final String SIZE = "size";
    public static final String STATUS = "status";
    public static final String EVENT_ID = "event_id";
}
