/*
 * Mutable record of one page visit with its timing and status flags. The constructor passes
 * endTime to TimedRecord as its second time, so getMonotonicTime keeps the construction-time end
 * even after setEndTime. For example, new PageEvent("p", w, 100, 200) followed by setEndTime(300)
 * gives getEndTime() 300 but getMonotonicTime() 200.
 */
package com.zaltavia.statistics.core;

public class PageEvent extends TimedRecord {

    private String pageName = "";

    /**
     * The constructor sets startTime and endTime. Resume and pause times stay at -1 unless their
     * setters run, and pageType stays 0 unless setPageType is called.
     */
    private long startTime = -1;

    private long endTime = -1;

    private long resumeTime = -1;

    private long pauseTime = -1;

    private boolean fromBackground = false;

    private boolean pageClosed = false;

    private int pageType = 0;

    public PageEvent(String name, long wallClockTime, long startTime,
                     long endTime) {
        super(wallClockTime, endTime);
        this.startTime = startTime;
        this.pageName = name;
        this.endTime = endTime;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageClosed(boolean pageClosed) {
        this.pageClosed = pageClosed;
    }


    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public boolean isFromBackground() {
        return fromBackground;
    }

    public boolean isPageClosed() {
        return pageClosed;
    }
}
