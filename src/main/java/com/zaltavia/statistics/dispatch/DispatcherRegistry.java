/*
 * Lazily creates and caches one dispatcher per event priority: 1 gets SessionDispatcher, 2
 * ActivityDispatcher and 3 PageDispatcher. The cache is static, so each dispatcher keeps the
 * context passed on its first lookup.
 */
package com.zaltavia.statistics.dispatch;

import android.content.Context;
import android.util.SparseArray;

import com.zaltavia.statistics.events.BaseEvent;

/**
 * 分发器注册中心,按事件优先级缓存分发器.
 */
public class DispatcherRegistry {
    private static SparseArray<EventDispatcher> dispatchers = new SparseArray<>(3);

    public static EventDispatcher getDispatcher(Context context, BaseEvent baseEvent) {
        int dispatchType = baseEvent.getPriority();
        EventDispatcher dispatcher = dispatchers.get(dispatchType);
        if (dispatcher != null) {
            return dispatcher;
        }
        switch (dispatchType) {
            case 1:
                dispatcher = new SessionDispatcher(context);
                break;
            case 2:
                dispatcher = new ActivityDispatcher(context);
                break;
            case 3:
                dispatcher = new PageDispatcher(context);
                break;
            default:
                break;
        }
        // Any other priority leaves dispatcher null, and that null is cached and returned.
        dispatchers.put(dispatchType, dispatcher);
        return dispatcher;
    }

}
