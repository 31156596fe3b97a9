/*
 * Holds two string constants: a download path and a wildcard.
 */
package com.obtatec.dataghost.share.apk;

public class ShareDownloadConfig {
    // 下载路径
    public static final String DOWNLOAD_PATH = "/download";
    public static final String WILDCARD = "*";
}
