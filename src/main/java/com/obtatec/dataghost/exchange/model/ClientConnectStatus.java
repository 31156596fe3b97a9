package com.obtatec.dataghost.exchange.model;

/**
 * Client-side connection states, from scanning through connected or failed.
 */
public enum ClientConnectStatus {

    NIL,              //默认
    SCANNING,       //正在搜索
    SCAN_FAILED,       //搜索失败
    CONNECT_REQUESTING,  //正在请求连接
    CONNECTED,       //连接成功
    CONNECT_FAILED,    //连接失败
}
