/*
 * Static helpers that turn a record id and the current Config from ConfigManager into a small
 * integer code by comparing the id with a configured limit. countByNetwork and countByInterval
 * share countFromConfig, which compares against the size limit and gives 1 below it or 3
 * otherwise; countByLimit compares against the count limit and gives 2 or 3.
 */
package com.zaltavia.statistics.store;

import android.content.Context;

import com.zaltavia.statistics.config.Config;
import com.zaltavia.statistics.config.ConfigManager;

public class SendCountCalculator {

    private static int countFor(long id, int maxSize) {
        // e.g. with a limit of 100, id 99 gives 1 and id 100 gives 3.
        boolean hasNotGotten = id < maxSize;
        if (hasNotGotten) {
            return 1;
        } else {
            return 3;
        }
    }

    public static int countByNetwork(Context context, long id) {
        return countFromConfig(context, id);
    }
    public static boolean isActivityStatisticsEnabled(Context context) {
        Config config = getConfig(context);
        return config.isActivityStatisticsEnabled();
    }
    public static int countByInterval(Context context, long id) {
        return countFromConfig(context, id);
    }
    public static boolean isActivityStatisticsDisabled(Context context) {
        return !isActivityStatisticsEnabled(context);
    }

    public static int countByLimit(Context context, long recordId) {
        Config config = getConfig(context);
        int limit = config.getCountLimit();
        // Strict comparison, so an id equal to the limit gives 3.
        boolean hasNotGotten = recordId < limit;
        if (hasNotGotten) {
            return 2;
        } else {
            return 3;
        }
    }
    private static Config getConfig(Context context) {
        return ConfigManager.getInstance(context).getConfig();
    }

    /**
     * When activity statistics are off the result is always 4; otherwise it follows the size limit.
     */
    public static int countIfOnline(Context ctx, long id) {
        if(isActivityStatisticsDisabled(ctx)) {
            return 4;
        }else{
            return countFromConfig(ctx, id);
        }
    }

    private static int countFromConfig(Context context, long id) {
        Config config = getConfig(context);
        int limit = config.getSizeLimit();
        return countFor(id, limit);
    }

}
