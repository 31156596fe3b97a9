/*
 * Holds one process-wide retry limit in a static field, which the static block sets to -1 when the
 * class loads, replacing the RETRY_COUNT start value.
 */
package com.obtatec.dataghost.sdk.env;

/**
 * 设置总共重传次数
 */
public class RetryPolicy {
    public static final boolean DEBUG_MODE = false;
    private static int retryLimit = AmiConstants.RETRY_COUNT;

    static {
        setRetryLimit(-1);
    }

    public static void reset() {
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    public static void setRetryLimit(int retryLimit) {
        RetryPolicy.retryLimit = retryLimit;
    }
}
