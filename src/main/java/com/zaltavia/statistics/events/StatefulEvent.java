/*
 * Base for activity events: priority 2 routes them to ActivityDispatcher, and each carries a name
 * and a finished flag that callers set after construction.
 */
package com.zaltavia.statistics.events;

/**
 * 活动类事件基类,name作为标识.
 */
public abstract class StatefulEvent extends BaseEvent {

    /**
     * 代表活动名称.
     */
    private String name;

    /**
     * 是否已结束.
     */
    private volatile boolean finished = false;

    protected StatefulEvent(String name, long wallTime, long nanoTime) {
        super(wallTime, nanoTime);
        this.name = name;
    }

    /**
     * finished is volatile, so a value set on one thread is visible to isFinished readers on
     * another.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getName() {
        return name;
    }

    /**
     * 返回与活动相关的优先级.
     */
    @Override
    public int getPriority() {
        return 2;
    }

    public boolean isFinished() {
        return finished;
    }
}
