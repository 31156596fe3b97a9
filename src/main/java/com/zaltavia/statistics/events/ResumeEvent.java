/*
 * Session event of kind 2, which SessionDispatcher casts and passes to SessionInfo.onResumeEvent.
 */
package com.zaltavia.statistics.events;

/**
 * 会话类标志位事件,种类为2.
 */
public class ResumeEvent extends FlaggedEvent {
    protected ResumeEvent() {
    }

    /**
     * 构造一个标志位事件.
     */
    public ResumeEvent(long wallTime, long nanoTime, boolean flagged) {
        super(wallTime, nanoTime, flagged);
    }

    @Override
    public int getKind() {
        return 2;
    }
}
