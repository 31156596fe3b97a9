package com.obtatec.dataghost.exchange.model;

/**
 * Host-side states covering access point creation, restart, external clearing and connection.
 */
public enum HostConnectStatus {

    NIL,              //默认
    AP_CREATING,       //正在创建
    AP_CREATE_SUCCESS,   //创建成功
    AP_CREATE_FAILED,   //创建失败
    AP_CLOSED,          //热点关闭
    AP_RESTARING,       //热点重启中
    AP_CLEARED,         //被外面关闭了
    CONNECT_WAITING,     //等待连接
    CONNECT_ASSURING,  //确定是否连接中
    CONNECTED,       //连接成功
    CONNECT_FAILED;    //连接失败
}
