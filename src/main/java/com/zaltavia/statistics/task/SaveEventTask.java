/*
 * Wraps one BaseEvent so that executing the task hands it to whichever dispatcher
 * DispatcherRegistry picks for this context and event.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.dispatch.DispatcherRegistry;
import com.zaltavia.statistics.events.BaseEvent;

public class SaveEventTask extends BaseTask {
    private Context context;
    private BaseEvent evt;

    public SaveEventTask(Context context, BaseEvent event) {
        this.context = context;
        this.evt = event;
    }

    @Override
    protected void execute() {
        DispatcherRegistry.getDispatcher(context, evt).dispatch(evt);
    }
}
