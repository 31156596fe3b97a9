/*
 * Status of an event or item, stored by RecordDaoImpl as codes -1, 0 and 1 in declaration order.
 */
package com.obtatec.dataghost.data.db.record;

public enum RecordStatus {
    Nil,
    STR_PRE,
    STR_FIN
}
