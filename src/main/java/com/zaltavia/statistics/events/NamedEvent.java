/*
 * Base for page events identified by a name, with an optional title set later; priority is always
 * 3, so the registry sends these events to PageDispatcher.
 */
package com.zaltavia.statistics.events;

/**
 * 页面类事件基类,以页面名称作为标识.
 */
public abstract class NamedEvent extends BaseEvent {
    private boolean flag = false;
    /**
     * 代表页面名称.
     */
    private String name;
    /**
     * 页面附属title
     */
    private String title;

    /**
     * Times are read from the clocks at construction; the title stays null until setTitle is
     * called.
     */
    protected NamedEvent(String name) {
        this.name = name;
    }

    protected NamedEvent(String name, long wallTime, long nanoTime) {
        super(wallTime, nanoTime);
        this.name = name;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    /**
     * 返回与页面相关的优先级.
     */
    @Override
    public int getPriority() {
        return 3;
    }
}
