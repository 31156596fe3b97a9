/*
 * Holds the column names of the Record_Event table, which DatabaseHelper uses to build that table.
 */
package com.obtatec.dataghost.data.db.record;

/**
 * <p>
 * 文件描述: 事件表对应数据库表中的一个对象，对应Entity。
 * </p>
 */

public class EventTableColumns {

    public static final String _ID = "_id";
    public static final String IMEI = "imei";
    public static final String TS = "ts";
    public static final String STATUS = "status";

}
