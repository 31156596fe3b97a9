/*
 * Session event of kind 1, forwarded by SessionDispatcher to SessionInfo.onSessionEvent.
 */
package com.zaltavia.statistics.events;

/**
 * 会话类标志位事件,种类为1.
 */
public class SessionEvent extends FlaggedEvent {
    protected SessionEvent() {
    }

    /**
     * 构造一个标志位事件.
     */
    public SessionEvent(long wallTime, long nanoTime, boolean flagged) {
        super(wallTime, nanoTime, flagged);
    }

    @Override
    public int getKind() {
        return 1;
    }

}
