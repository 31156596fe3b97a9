/*
 * Activity event of kind 2, forwarded by ActivityDispatcher to onTimedEvent.
 */
package com.zaltavia.statistics.events;

/**
 * 活动事件,种类为2.
 */
public class TimedEvent extends StatefulEvent {


    public TimedEvent(String name, long wallTime, long nanoTime) {
        super(name, wallTime, nanoTime);
    }


    @Override
    public int getKind() {
        return 2;
    }

}
