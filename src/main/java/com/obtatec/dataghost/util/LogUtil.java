package com.obtatec.dataghost.util;

import android.util.Log;

import java.util.List;

/**
 * 日志工具（旧名），写到与 Logger 相同的输出。
 */
public class LogUtil {

    public static void v(String msg) {
        Logger.v(msg);
    }

    public static void v(String msg, List<?> list) {
        Logger.verbose(msg, list);
    }

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String msg) {
        Logger.i(msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void i(String msg, List<?> list) {
        Logger.info(msg + list);
    }

    public static void w(String msg) {
        Logger.w(msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void w(Object owner, String msg) {
        Logger.println(Log.WARN, owner == null ? null : owner.getClass().getSimpleName(), msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void e(Throwable e) {
        Logger.e(e);
    }
}
