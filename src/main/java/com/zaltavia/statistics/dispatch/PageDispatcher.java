/*
 * Routes page-priority events to the page observer from StatisticsManager: a kind 1 event must be
 * a ScreenEvent and starts a page, and a kind 2 event must be a PauseEvent and ends it.
 */
package com.zaltavia.statistics.dispatch;

import android.content.Context;

import com.zaltavia.statistics.core.PageObserver;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.events.BaseEvent;
import com.zaltavia.statistics.events.PauseEvent;
import com.zaltavia.statistics.events.ScreenEvent;

public class PageDispatcher extends EventDispatcher {
    /**
     * Runs after super(context) has stored the context, so the manager lookup sees it.
     */
    private PageObserver pageStore = StatisticsManager.getInstance(context).getPageObserver();

    public PageDispatcher(Context context) {
        super(context);
    }

    @Override
    protected void handleFirstType(BaseEvent e) {
        ScreenEvent screenEvent = (ScreenEvent) e;
        pageStore.onNewPage(screenEvent);
    }

    @Override
    protected void handleSecondType(BaseEvent e) {
        PauseEvent pauseEvent = (PauseEvent) e;
        pageStore.onPageEnd(pauseEvent);
    }

}
