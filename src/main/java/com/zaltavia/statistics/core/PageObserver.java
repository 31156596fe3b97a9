/*
 * Pairs a page start with its matching end to record the time spent on a page. onNewPage keeps a
 * PageTracker for the ScreenEvent and passes its record to EventStore.ignoreEvent. onPageEnd
 * checks the PauseEvent against that tracker and, on a match, adds a record with the elapsed time
 * to EventStore. Both do nothing without a session id from StatisticsManager. The separate
 * pageName field is set by StatisticsManager and used by notifyPage to emit a PauseEvent.
 */
package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.events.PauseEvent;
import com.zaltavia.statistics.events.ScreenEvent;
import com.zaltavia.statistics.records.PageRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * 页面事件回调接收者，负责保存上一次的页面事件和今次的事件同一处理。
 */
public class PageObserver {
	private PageTracker currentPage;
	private Context context;
	private String pageName;

	public PageObserver(Context context) {
		this.context = context;
	}

	/**
	 * 判断暂停事件是否与当前记录的页面属于同一页面、同一会话。
	 * 
	 * @param pauseEvent 回调的页面参数
	 * @return 是否是同一页面
	 */
	private boolean isSamePage(PauseEvent pauseEvent) {
		// A match needs equal page names and the manager's current session id equal to the
		// tracker's. If the tracker has an activity title, a different non-null pause title fails,
		// while a null pause title still matches. With no tracker the result is false.
		boolean flag = false;
		if (currentPage != null) {
			String lastPageName = currentPage.getPageName();
			String lastPageTitle = currentPage.getActivityName();
			String lastSessionId = currentPage.getSessionId();
			
			if (pauseEvent.getName().equals(lastPageName)) {
				if (StatisticsManager.getInstance(context).getSessionId().equals(lastSessionId)) {
					if (lastPageTitle != null) {
						String currentPageTitle = pauseEvent.getTitle();
						if (lastPageTitle != null && currentPageTitle != null && !currentPageTitle.equals(lastPageTitle)) {
							LogUtils.warn("PageObserver", "not in same activity, start activity name is "+lastPageTitle+" , current activity name is "+currentPageTitle);
							flag = false;
						} else {
							flag = true;
						}
					} else {
						flag = true;
					}

				} else {
					flag = false;
					LogUtils.warn("PageObserver", "not in same session");
				}

			} else {
				flag = false;

			}

		} else {
			LogUtils.debug("PageObserver", "isSamePage  " + (currentPage == null));
		}
		return flag;
	}

	public String getPageName() {
		return pageName;
	}

	public void onNewPage(ScreenEvent event) {
		String sessionId = StatisticsManager.getInstance(context).getSessionId();
		if (sessionId != null) {
			String name = event.getName();
			long nanoTime = event.getNanoTime();
			currentPage = new PageTracker(name, event.getWallTime(), nanoTime);
			currentPage.setActivityName(event.getTitle());
			currentPage.setSessionId(sessionId);
			PageRecord record = currentPage.toRecord();
			EventStore.getInstance(context).ignoreEvent(record);
		} else {
			LogUtils.debug("PageObserver", "onNewPage there is no session");
		}

	}

	
	public void onPageEnd(PauseEvent pauseEvent) {
		
		String sessionId = StatisticsManager.getInstance(context).getSessionId();
		if (sessionId != null) {
			if (isSamePage(pauseEvent)) {
				PageRecord record = currentPage.toRecord();
				// Elapsed nanoseconds are truncated to whole seconds, so 2,900,000,000 ns becomes
				// 2.
				long period = pauseEvent.getNanoTime() - currentPage.getStartTime();
				long seconds = TimeUnit.NANOSECONDS.toSeconds(period);
				record.setDuration((int) seconds);
				EventStore.getInstance(context).addEvent(record);
			} else {
				// Dropping the tracker on a mismatch keeps a later pause from pairing with a stale
				// start.
				currentPage = null;
			}
		}
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void notifyPage(String title) {
		// pageName is null after startActivityPage and set by startPageTracking, so a pause is
		// sent only while a tracked page is open.
		if (pageName != null) {
			PauseEvent pauseEvent = new PauseEvent(pageName);
			pauseEvent.setTitle(title);
			StatisticsManager.getInstance(context).sendEvent(pauseEvent);
		}
	}

}
