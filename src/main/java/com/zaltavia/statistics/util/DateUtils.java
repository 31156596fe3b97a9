/*
 * Formats epoch milliseconds as a yyyy-MM-dd HH:mm:ss string in the default time zone.
 */
package com.zaltavia.statistics.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理
 *
 */
public class DateUtils {

	/**
	 * 时间格式化
	 * @param time
	 * @return
	 */
    public static String formatTime(long time) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String timeStr = sdf.format(new Date(time));
        return timeStr;
    }

}
