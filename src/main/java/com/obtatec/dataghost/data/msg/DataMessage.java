/*
 * Message constants implementing Message2 that name data-load and size-load completions, selection
 * changes, size and time refreshes, confirm, cancel and a remote-status failure.
 */
package com.obtatec.dataghost.data.msg;

import com.obtatec.dataghost.msg.Message2;

public enum DataMessage implements Message2 {//包括是否加载的提示
    INIT_DATA_COMPLETE, ITEMS_SELECTED_CHANGE, ITEMS_DATA_SHOW, REFRESH_SYSTEM_DATA_INFO, 
    CANCEL, CONFIRM, SELECTED_ALL, SELECTED_NONE,
    REFRESH_SIZE_AND_TIME,REFRESH_APK_MANAGER_ACTIVITY, ANALYSE_RECORD_COMPLETED,
    LOAD_RECORD_DATA_COMPELETED,FILTER_DATA_COMPELETED, LOAD_SIZE_COMPELETED,
    REMOTE_STATUS_NOT_OK, LOAD_PRIVATE_DATA_COMPELETED,LOAD_PRI_APP_SIZE_COMPELETED,
    LOAD_APP_SD_DATA_COMPELETED, REFRESH_TOTAL_SIZE_AND_TIME;
}
