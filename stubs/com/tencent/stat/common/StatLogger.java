/*
 * Stand-in for com.tencent.stat.common.StatLogger of Tencent's MTA analytics SDK (no registry serves it).
 * Only the members the app calls; writes to android.util.Log.
 */
package com.tencent.stat.common;

import android.util.Log;

public class StatLogger {

    private final String tag;

    public StatLogger(String tag) {
        this.tag = tag;
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
