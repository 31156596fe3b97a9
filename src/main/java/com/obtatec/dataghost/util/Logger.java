package com.obtatec.dataghost.util;

import android.util.Log;

/**
 * 日志工具。单参数的方法写到默认标签下；两个字符串参数为(标签, 内容)；
 * 字符串加对象为(说明, 对象)，对象用 String.valueOf 拼在说明后面。
 */
public class Logger {

    public static final String TAG = "DataGhost";

    static void println(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    static void println(int priority, Throwable e) {
        println(priority, TAG, Log.getStackTraceString(e));
    }

    // verbose
    public static void v(String msg) {
        println(Log.VERBOSE, TAG, msg);
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void verbose(String msg, Object obj) {
        println(Log.VERBOSE, TAG, msg + obj);
    }

    public static void logVerbose(String tag, String msg) {
        verbose(tag, msg);
    }

    // debug
    public static void d(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg, Object obj) {
        d(msg + obj);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void trace(String msg) {
        d(msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void cis(String msg) {
        d(msg);
    }

    // info
    public static void i(String msg) {
        println(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String msg) {
        i(msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        i(tag, msg);
    }

    public static void logTagged(Object owner, String msg) {
        i(owner == null ? TAG : owner.getClass().getSimpleName(), msg);
    }

    public static void logWithTag(String tag, String msg) {
        i(tag, msg);
    }

    // warn
    public static void w(String msg) {
        println(Log.WARN, TAG, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    // error
    public static void e(String msg) {
        println(Log.ERROR, TAG, msg);
    }

    public static void e(Throwable e) {
        println(Log.ERROR, e);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void error(Throwable e) {
        e(e);
    }

    public static void error(String tag, String msg, Throwable e) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(e));
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void logException(Throwable e) {
        e(e);
    }
}
