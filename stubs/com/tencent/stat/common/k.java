/*
 * Stand-in for the obfuscated com.tencent.stat.common.k of Tencent's MTA analytics SDK (no registry
 * serves it): the SDK's logger factory. Only the members the app calls.
 */
package com.tencent.stat.common;

public class k {

    private static StatLogger logger;

    public static synchronized StatLogger b() {
        if (logger == null) {
            logger = new StatLogger("MtaSDK");
        }
        return logger;
    }
}
