package com.obtatec.dataghost.data.app;

/**
 * 应用白名单（app_white_list_configuration.txt）中的一项：允许备份/恢复应用数据的应用
 */
public class AppWhiteListEntry {

    public String appName;

    public String packageName;
}
