package com.obtatec.dataghost.util;

import android.os.Trace;

/**
 * 系统跟踪（systrace）中的区段标记；开始与结束须在同一线程成对调用。
 */
public class TraceUtil {

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void beginTrace(String sectionName) {
        beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }

    public static void endTrace() {
        endSection();
    }
}
