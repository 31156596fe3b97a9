/*
 * Stand-in for the obfuscated location manager com.tencent.a.a.b of Tencent's location SDK (no registry
 * serves it). Only the members the app calls. It keeps the key and the registered listeners; without the
 * SDK's native library (see g.a()) a request is refused with an error code, as the SDK does.
 */
package com.tencent.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** Returned by czj when the request is accepted. */
    public static final int OK = 0;
    /** Returned by czj when the native library is not loaded. */
    public static final int ERROR_NO_LIB = 3;

    private static b instance;

    private final Context context;
    private final List<d> listeners = new ArrayList<d>();
    private String key;

    private b(Context context) {
        this.context = context;
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Sets the SDK key. */
    public void a(String key) {
        this.key = key;
    }

    /** Requests location updates for the listener. */
    public synchronized int czj(h request, d listener) {
        if (!g.a()) {
            return ERROR_NO_LIB;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return OK;
    }

    /** Removes the listener. */
    public synchronized void czl(d listener) {
        listeners.remove(listener);
    }
}
