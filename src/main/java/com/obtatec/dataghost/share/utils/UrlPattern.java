/*
 * Path strings: one download path and a match-all pattern.
 */
package com.obtatec.dataghost.share.utils;

public class UrlPattern {
    public static final String DOWNLOAD = "/download";
    public static final String BROWSE = "*";
}
