package com.obtatec.dataghost.eraser.business.core.msg;

import com.obtatec.dataghost.msg.Message2;

/**
 * Messages sent while querying, deleting and erasing. Each phase has a start, update and
 * completion message, plus a cancel message for delete and erase.
 */
public enum ErMessage implements Message2{
    ER_QUERY_START, // 查询开始
    ER_QUERY_UPDATE, // 查询中更新
    ER_QUERY_COMPLETE, // 查询完成
    ER_DELETE_START, // 删除开始
    ER_DELETE_UPDATE, // 删除中更新
    ER_DELETE_COMPLETE, // 删除完成
    ER_DELETE_CANCELED,
    
    ER_ERASER_START, // 清除开始
    ER_ERASER_UPDATE, // 清除中更新
    ER_ERASER_COMPLETE, // 清除完成
    ER_ERASER_CANCELED,
    
    ER_DISPLAY_MODEL_UPDATE, // DisplayModel更新
    ER_DISPLAY_MODEL_CLEAR // DisplayModel清理
}
