package com.obtatec.dataghost.exchange.msg;

import com.obtatec.dataghost.msg.Message2;

/**
 * These are message identifiers grouped by phase: scan, connect, AP, send, receive, recover,
 * heartbeat and verification. Reordering the constants changes their ordinal() values.
 */
public enum ExMessage implements Message2 {

    /** Client扫描状态 start */
    /** 启动扫描 */
    C_START_CLIENT,
    /** 扫描停止 */
    C_STOP_CLIENT,
    /** 开始扫描 */
    C_SCAN_BEGIN,
    /** 扫描完成 */
    C_SCAN_SUCCESS,
    /** 扫描出错 */
    C_SCAN_FAILED,
    /** 扫描过程中,系统属性变更了，必须重新扫描 */
    C_SCAN_SETTING,
    /** Client扫描状态 end */

    /** Client连接阶段 start */
    /** Client请求连接(连接阶段发出的第一条消息，连接超时与否的标志) */
    C_CONNCECT_REQUEST,
    /** Host与Client连接成功 */
    CS_CONNECT_SUCCESS,
    /** Host与Client连接失败 */
    CS_CONNECT_FAILED,
    /** Client连接阶段 end */

    /** Host AP状态 相关消息 start */
    /** Host启动 */
    S_START_HOST,
    /** Host停止 */
    S_STOP_HOST,
    /** AP开启开始 */
    S_AP_CREATE_BEGIN,
    /** AP开启成功 */
    S_AP_CREATE_SUCCESS,
    /** AP开启失败 */
    S_AP_CREATE_FAILED,
    /** AP关闭 */
    S_AP_CLOSED,
    /** AP被清除 */
    S_AP_CLEARED,
    /**
     * These are host connection-waiting messages inside the AP group.
     */
    S_CONNCECT_WAIT,
    S_CONNCECT_ASSURE,
    S_CONNCECT_WAIT_TIMEOUT,
    /*
    * Host AP状态 相关消息 end
    */
    /*
    * 数据发送阶段 start
    * 发送阶段状态 相关消息 start
    */
    /** Host传输准备开始 */
    SEND_PREPARE,
    /** Host传输准备失败 */
    SEND_PREPARE_FAILED,
    /**
    * 数据包信息发送开始
    */
    SEND_INFO_BEGIN,
    /** 数据包信息发送成功 */
    SEND_INFO_SUCCESS,
    /** 数据包信息发送失败 */
    SEND_INFO_FAILED,
    /**
    * 数据包信息发送 end
    * 数据发送阶段
    */
    SEND_DATA_BEGIN,
    /** 传输中数据传输状态 */
    SEND_DATA_PROCESS_UPDATE,
    /** 数据传送成功 */
    SEND_DATA_SUCCESS,
    /** 数据传输失败 */
    SEND_DATA_FAILED,
    /*
    * 数据发送阶段
    * 发送阶段状态 相关消息 end
    * 接收阶段状态 start
    */
    /** 传输接收准备开始 */
    RECEIVE_PREPARE,
    /** 数据包信息接收开始 */
    RECEIVE_INFO_BEGIN,
    /** 数据包信息接收成功 */
    RECEIVE_INFO_SUCCESS,
    /** 数据包信息接收失败 */
    RECEIVE_INFO_FAILED,
    /*
    * 数据接收阶段 start
    */
    RECEIVE_DATA_BEGIN,
    /** 传输中数据传输状态 */
    RECEIVE_DATA_PROCESS_UPDATE,
    /** 数据传送成功 */
    RECEIVE_DATA_SUCCESS,
    /** 数据传输失败 */
    RECEIVE_DATA_FAILED,
    /** 启动数据接收界面 */
    RECEIVE_DATA_ACTIVITY_START,

    /**
    * 数据接收阶段 end
    * 备份恢复阶段 相关消息 start
    */
    RECOVER_PREPARE,
    /** 恢复数据开始 */
    RECOVER_DATA_BEGIN,
    /** 恢复中进度状态 */
    RECOVER_DATA_PROCESS_UPDATE,
    /** 恢复成功 */
    RECOVER_DATA_SUCCESS,
    /** 恢复失败 */
    RECOVER_DATA_FAILED,
    /** 备份恢复阶段 相关消息 end */

    /** 升级相关 */
    UPGRADING,

    /** 发送心跳失败的提示*/
    PING_CONNECT_BREAK,
    /**
     * This is the heartbeat counterpart to PING_CONNECT_BREAK.
     */
    HEARTBEAT_CONNECT_BREAK,

    /** 私有数据校验阶段 start **/
    PRIVATE_VERIFICAT_BEGIN,
    
    PRIVATE_VERIFICAT_END,
}
