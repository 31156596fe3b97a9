/*
 * Activity event of kind 1 carrying a tag string; ActivityDispatcher casts it and passes it to
 * onTaggedEvent.
 */
package com.zaltavia.statistics.events;

/**
 * 带tag值的活动事件,种类为1.
 */
public class TaggedEvent extends StatefulEvent {


    /**
     * 事件附带的tag值.
     */
    private String tag;

    public TaggedEvent(String name, String tag, long wallTime, long nanoTime) {
        super(name, wallTime, nanoTime);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int getKind() {
        return 1;
    }
}
