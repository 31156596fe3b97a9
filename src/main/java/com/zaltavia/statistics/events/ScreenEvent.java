/*
 * Page event of kind 1, which PageDispatcher casts and reports as a new page.
 */
package com.zaltavia.statistics.events;

public class ScreenEvent extends NamedEvent {
    public ScreenEvent(String name) {
        super(name);
    }

    public ScreenEvent(String name, long wallTime, long nanoTime) {
        super(name, wallTime, nanoTime);
    }

    @Override
    public int getKind() {
        return 1;
    }
}
