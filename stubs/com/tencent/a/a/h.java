/*
 * Stand-in for the obfuscated request class com.tencent.a.a.h of Tencent's location SDK (no registry
 * serves it). Only the members the app calls.
 */
package com.tencent.a.a;

public class h {

    private boolean allowCache;
    private long interval;
    private int level;

    public static h a() {
        return new h();
    }

    public h a(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public h a(long interval) {
        this.interval = interval;
        return this;
    }

    public h a(int level) {
        this.level = level;
        return this;
    }

    @Override
    public String toString() {
        return "h{cache=" + allowCache + ", interval=" + interval + ", level=" + level + "}";
    }
}
