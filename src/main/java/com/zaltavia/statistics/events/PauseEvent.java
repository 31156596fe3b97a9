/*
 * Page event of kind 2, which PageDispatcher casts and reports as a page end.
 */
package com.zaltavia.statistics.events;

//  页面事件,种类为2
public class PauseEvent extends NamedEvent {
    public PauseEvent(String name) {
        super(name);
    }

    public PauseEvent(String name, long wallTime, long nanoTime) {
        super(name, wallTime, nanoTime);
    }

    @Override
    public int getKind() {
        return 2;
    }


}
