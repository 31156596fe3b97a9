/*
 * Column names of the Record_Event table, shared by table creation and the DAO's queries.
 */
package com.obtatec.dataghost.data.db.record;

public class RecordEventColumns {
    public static final String ID = "_id";
    public static final String IMEI = "imei";
    public static final String STATUS = "status";
    public static final String TS = "ts";
}
