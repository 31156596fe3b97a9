/*
 * Base for session events: it fixes priority at 1, which the registry maps to SessionDispatcher,
 * and carries a boolean flag that defaults to false.
 */
package com.zaltavia.statistics.events;

/**
 * 带标志位的会话类事件基类.
 */
public abstract class FlaggedEvent extends BaseEvent {
    /**
     * 优先级为Session.
     */
    private int priority = 1;

    /**
     * 标志位.
     */
    private boolean flagged = false;

    /**
     * Stamps the current times through BaseEvent's no-argument constructor; flagged stays false.
     */
    protected FlaggedEvent() {
    }

    protected FlaggedEvent(long wallTime, long nanoTime) {
        super(wallTime, nanoTime);
    }

    /**
     * 构造一个标志位事件.
     */
    protected FlaggedEvent(long wallTime, long nanoTime, boolean flagged) {
        super(wallTime, nanoTime);
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * 返回与session相关的优先级.
     */
    @Override
    public int getPriority() {
        return priority;
    }
}
