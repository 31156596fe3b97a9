/*
 * Lists the stages of a package retry, from the NIL default through preparing and retrying to
 * failure.
 */
package com.obtatec.dataghost.sdk.retry;

public enum RetryStatus {
    /** 默认状态 */
    NIL,
    PREPARE_RETRY,
    RETRYING,
    RETRY_FAILED;

    /** 是否处于准备重试或重试中的状态 */
    public boolean isRetrying(final RetryStatus status) {
        return status == PREPARE_RETRY || status == RETRYING;
    }
}
