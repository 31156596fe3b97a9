package com.obtatec.dataghost.util;

import android.os.SystemClock;

/**
 * 限制频率：距上次放行不足 interval 毫秒的调用被拒绝。
 */
public class ClickThrottle {

    private final long interval;
    private long lastPassTime = -1;

    public ClickThrottle(long interval) {
        this.interval = interval;
    }

    /**
     * 第一次调用总是放行；之后距上次放行满 interval 毫秒才放行，放行时记下时间
     */
    public synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastPassTime >= 0 && now - lastPassTime < interval) {
            return false;
        }
        lastPassTime = now;
        return true;
    }

    public boolean canProceed() {
        return canClick();
    }

    public boolean isIntervalPassed() {
        return canClick();
    }
}
