/*
 * Per-thread integer counter whose value starts at 1 the first time each thread reads it.
 */
package com.obtatec.dataghost.sdk.protocol;

final class RetryCounter extends ThreadLocal<Integer> {
    RetryCounter() {
        super();
    }
    @Override
    protected Integer initialValue() {
        return 1;
    }
}
