/*
 * Routes session-priority events to the SessionInfo from StatisticsManager: a kind 1 event must be
 * a SessionEvent and a kind 2 event a ResumeEvent, otherwise the cast throws ClassCastException.
 */
package com.zaltavia.statistics.dispatch;

import android.content.Context;

import com.zaltavia.statistics.core.SessionInfo;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.events.BaseEvent;
import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.events.SessionEvent;

public class SessionDispatcher extends EventDispatcher {
    /**
     * Initialized after the superclass constructor, so context is already assigned here.
     */
    private SessionInfo sessionStore = StatisticsManager.getInstance(context).getSessionInfo();


    public SessionDispatcher(Context context) {
        super(context);
    }

    @Override
    protected void handleFirstType(BaseEvent e) {
        SessionEvent sessionEvent = (SessionEvent) e;
        sessionStore.onSessionEvent(sessionEvent);

    }

    @Override
    protected void handleSecondType(BaseEvent e) {
        ResumeEvent resumeEvent = (ResumeEvent) e;
        sessionStore.onResumeEvent(resumeEvent);
    }
}
