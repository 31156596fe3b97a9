/*
 * Stand-in for the obfuscated listener interface com.tencent.a.a.d of Tencent's location SDK (no
 * registry serves it). Only the members the app implements.
 */
package com.tencent.a.a;

public interface d {

    /** A location result; error 0 means success. */
    void a(a_2 location, int error, String reason);

    /** A provider status change. */
    void a(String provider, int status, String desc);
}
