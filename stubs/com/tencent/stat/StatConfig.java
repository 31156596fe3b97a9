/*
 * Stand-in for com.tencent.stat.StatConfig of Tencent's MTA analytics SDK (no registry serves it).
 * Only the members the app calls.
 */
package com.tencent.stat;

public class StatConfig {

    private static StatReportStrategy statSendStrategy;

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static StatReportStrategy getStatSendStrategy() {
        return statSendStrategy;
    }
}
