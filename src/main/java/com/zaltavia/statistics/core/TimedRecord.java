/*
 * Holds a wall-clock time and a second time value. Subclasses read both protected fields, while
 * outside code sees only getMonotonicTime.
 */
package com.zaltavia.statistics.core;

public class TimedRecord {

    protected long wallClockTime;
    protected long monotonicTime;

    public TimedRecord(long wallClockTime, long monotonicTime) {
        super();
        this.wallClockTime = wallClockTime;
        this.monotonicTime = monotonicTime;
    }

    public long getMonotonicTime() {
        return monotonicTime;
    }

}
