/*
 * Stand-in for the obfuscated com.tencent.a.a.g of Tencent's location SDK (no registry serves it):
 * tells whether the SDK's native library is loaded. Only the members the app calls.
 */
package com.tencent.a.a;

public class g {

    private static Boolean loaded;

    public static synchronized boolean a() {
        if (loaded == null) {
            try {
                System.loadLibrary("tencentloc");
                loaded = Boolean.TRUE;
            } catch (Throwable t) {
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }
}
