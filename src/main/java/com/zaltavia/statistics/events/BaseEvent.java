/*
 * Holds the two timestamps every event carries and an optional parent link; subclasses supply the
 * kind and priority that EventDispatcher and DispatcherRegistry switch on.
 */
package com.zaltavia.statistics.events;

/**
 * 事件基类,所有事件都应该从此类派生.
 * <ul>
 * <li>子类需要实现{@link #getKind()}和{@link #getPriority()}两个方法.
 * <li>事件可以挂接一个父事件,分发完本事件后继续分发父事件.
 * </ul>
 */
public abstract class BaseEvent {
    /**
     * 父事件
     */
    private BaseEvent parent;

    private long nanoTime;
    private long wallTime;

    protected BaseEvent() {
        // nanoTime is monotonic and only meaningful for measuring intervals; wallTime is epoch
        // milliseconds.
        nanoTime = System.nanoTime();
        wallTime = System.currentTimeMillis();
    }

    protected BaseEvent(long wallTime, long nanoTime) {
        this.nanoTime = nanoTime;
        this.wallTime = wallTime;
    }

    public void setParent(BaseEvent parent) {
        this.parent = parent;
    }

    public abstract int getKind();

    public abstract int getPriority();

    public long getWallTime() {
        return wallTime;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public BaseEvent getParent() {
        return parent;
    }

}
