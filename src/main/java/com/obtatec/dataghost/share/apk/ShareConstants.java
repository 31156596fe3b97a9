/*
 * Holds fixed values: a charset name, a 4096 buffer size, an invite tag string and a share flag
 * set to false.
 */
package com.obtatec.dataghost.share.apk;

public class ShareConstants {

    /** 字符集 */
    public static final String CHARSET_NAME = "UTF-8";
    /**
     * 缓冲区大小
     */
    public static final int BUFFER_SIZE = 4096;
    public static final String WIFI_INVITE_TAG = "wifiinvite";
    public static final boolean SHARE_FLAG = false;
}
