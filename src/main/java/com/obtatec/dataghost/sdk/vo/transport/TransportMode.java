package com.obtatec.dataghost.sdk.vo.transport;

/**
 * 数据传输方式
 */
public enum TransportMode {
    /** 文件传输 */
    File_Mode;

}
