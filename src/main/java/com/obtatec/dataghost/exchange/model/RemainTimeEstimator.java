/*
 * Estimates the time left in a transfer and formats it as a string built from the mm or ms string
 * resource. start records a base time. update then recomputes a speed value, but at most once per
 * waiting gap, and each new gap is longer than the last. formatRemaining turns the latest speed
 * into minutes or seconds, and uses a fixed-rate guess until the first speed has been computed.
 */
package com.obtatec.dataghost.exchange.model;

import android.os.SystemClock;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

/**
 * 负责剩余时间预估
 * 
 */
public class RemainTimeEstimator extends TransferEstimator {
    final TransferModel parentModel;
    private long t0 = 0;
    /**
     * Stays 0 in this class, so the speed computed in update is the remaining argument per elapsed
     * second.
     */
    private long b0 = 0;
    private long nexttime = 0;
    private long nextdelta = 1000;
    private long maxnextdelta = 5000;
    private long speed = 0;
    
    public RemainTimeEstimator(final TransferModel model) {
        super(model);
        parentModel = model;
    }

    @Override
    public String formatRemaining(long total, long remaining) {
        // The fallback, used before any speed is known, divides by 1024, 60 and 2. For example,
        // total minus remaining of 245760 gives 240, then 4, then 2, so it shows 2 minutes; any
        // result of 0 shows as 1 minute.
        if (speed == 0) {
            long t = (total - remaining) / 1024 / 60 / 2;
            return t == 0 ? "1" + DataGhostApp.getInstance().getString(R.string.mm) : t + DataGhostApp.getInstance().getString(R.string.mm);
        }
        long t = (total - remaining) / speed;
        long mm = t / 60;
        long ms = t % 60;
        // A leftover of more than 28 seconds rounds the minutes up. With t=150, mm=2 and ms=30, so
        // it shows 3 minutes. The result is then capped at 60 minutes. Below one minute it shows
        // seconds instead, so t=45 shows 45 seconds and t=0 shows 1 second.
        if (mm > 0 && ms > 28) {
            mm++;
        }
        if (mm > 60) {
            mm = 60;
        }
        if (mm == 0) {
            return ms == 0 ? 1 + DataGhostApp.getInstance().getString(R.string.ms) : ms + DataGhostApp.getInstance().getString(R.string.ms);
        } else {
            return mm + DataGhostApp.getInstance().getString(R.string.mm);
        }

    }
    
    @Override
    public void start() {
        t0 = SystemClock.elapsedRealtime();
    }

    @Override
    public void update(long total, long remaining) {
        long t1 = SystemClock.elapsedRealtime();
        // The positive-elapsed check guards against dividing by zero. The first update always
        // passes the throttle, because nexttime starts at 0.
        if (t1 - t0 > 0) {
            if (SystemClock.elapsedRealtime() < nexttime) {
                return;
            }
            scheduleNextUpdate();
            speed = ((remaining - b0) * 1000 / (t1 - t0));
        }
    }

    // 下次更新的间隔逐步拉长，直到超过上限
    private void scheduleNextUpdate() {
        nexttime = SystemClock.elapsedRealtime() + nextdelta;
        // The gap grows by 500 ms per accepted update, going 1000, 1500 and so on up to 5500. Once
        // it passes maxnextdelta it stays at 5500.
        if (nextdelta <= maxnextdelta) {
            nextdelta += 500;
        }
    }
   
}
