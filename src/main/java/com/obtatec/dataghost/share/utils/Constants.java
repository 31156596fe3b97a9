/*
 * Shared settings for the sharing web server: web asset folder, text encoding, buffer size.
 */
package com.obtatec.dataghost.share.utils;

public final class Constants {
    public static class Config {
        public static final boolean DEV_MODE = false;

        public final static String WEBROOT = "wifiinvite";
        public final static String ENCODING = "UTF-8";
        public final static int BUFFER_LENGTH = 4096;

    }
}
