/*
 * Base of the dispatch chain: dispatch picks a subclass hook by the event's kind. It then hands
 * the event's parent, if any, to the dispatcher the registry picks for the parent's priority, so a
 * chain of parents is handled child first, each by its own dispatcher.
 */
package com.zaltavia.statistics.dispatch;

import android.content.Context;

import com.zaltavia.statistics.events.BaseEvent;

/**
 * 事件分发基类<br>
 * 按事件种类交给子类处理.
 */
public abstract class EventDispatcher {
    protected Context context;

    protected EventDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 按事件种类分发,之后若有父事件,则交给父事件对应的分发器继续分发.
     */
    public void dispatch(BaseEvent baseEvent) {
        int eventKind = baseEvent.getKind();
        switch (eventKind) {
            case 1:
                handleFirstType(baseEvent);
                break;
            case 2:
                handleSecondType(baseEvent);
                break;
            // Kinds other than 1 and 2 call neither hook, but the parent is still dispatched.
            default:
                break;
        }
        BaseEvent parent = baseEvent.getParent();
        if (parent != null) {
            EventDispatcher eventDispatcher = DispatcherRegistry.getDispatcher(context, parent);
            eventDispatcher.dispatch(parent);
        }
    }

    protected abstract void handleFirstType(BaseEvent e);

    protected abstract void handleSecondType(BaseEvent e);
}
