/*
 * Stand-in for com.tencent.stat.StatReportStrategy of Tencent's MTA analytics SDK (no registry serves it).
 * Only the members the app calls.
 */
package com.tencent.stat;

public enum StatReportStrategy {
    ONLY_WIFI
}
