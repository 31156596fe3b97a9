package com.obtatec.dataghost.util;

import android.os.SystemClock;

/**
 * 记录一段处理的耗时：logBegin 开始计时，同一线程上的 logEnd 输出耗时。
 */
public class PerformanceLog {

    private static final ThreadLocal<String> SECTION = new ThreadLocal<String>();
    private static final ThreadLocal<Long> BEGIN_TIME = new ThreadLocal<Long>();

    public static void logBegin(String section) {
        SECTION.set(section);
        BEGIN_TIME.set(SystemClock.elapsedRealtime());
        Logger.debug("性能[" + section + "]开始");
    }

    public static void logEnd() {
        Long begin = BEGIN_TIME.get();
        if (begin == null) {
            Logger.warn("性能: logEnd 之前没有 logBegin");
            return;
        }
        Logger.debug("性能[" + SECTION.get() + "]耗时" + (SystemClock.elapsedRealtime() - begin) + "ms");
        BEGIN_TIME.remove();
        SECTION.remove();
    }
}
